/*
 * Stands for the single row a search shows when it found nothing, keyed by search type and term.
 * Its id joins the two, so a new term or a different search is a different row. It carries a fresh
 * empty user state and never offers a partial-change payload.
 */
package de.calteto.android.domain.models;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.SearchType;

/**
 * The single row of a search that found nothing: which search, and for which term.
 */
public final class EmptyListItem
    implements UiListItem
{
  private final SearchType mSearchType;
  private final String     mSearchTerm;

  public
  EmptyListItem(SearchType searchType, String searchTerm, boolean isLocalSearch)
  {
    mSearchType = searchType;
    mSearchTerm = searchTerm;
  }

  public String
      getSearchTerm()
  {
    return mSearchTerm;
  }

  public SearchType
      getSearchType()
  {
    return mSearchType;
  }

  @Override
  public String
      getId()
  {
    // Example: SEARCH_STATIONS with "jazz" gives "SEARCH_STATIONSjazz". A null term gives
    // "SEARCH_STATIONSnull".
    return mSearchType.name() + mSearchTerm;
  }

  @Override
  public DisplayType
      getDisplayType()
  {
    return DisplayType.LIST;
  }

  @Override
  public UserState
      getUserState()
  {
    return new PlayableUserState();
  }

  @Override
  public Object
      getChangePayload(UiListItem updatedItem)
  {
    return null;
  }

  @Override
  public boolean
      sufficientlyEqual(UiListItem other)
  {
    // Two empty rows count as the same when their joined ids match.
    return other instanceof EmptyListItem && getId().equals(other.getId());
  }
}
