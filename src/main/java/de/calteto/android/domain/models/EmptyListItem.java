package de.calteto.android.domain.models;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.SearchType;

/**
 * The single row of a search that found nothing: which search, for which term, and whether it
 * searched only the local data.
 */
public final class EmptyListItem
    implements UiListItem
{
  private final SearchType mSearchType;
  private final String     mSearchTerm;
  private final boolean    mLocalSearch;

  public
  EmptyListItem(SearchType searchType, String searchTerm, boolean isLocalSearch)
  {
    mSearchType = searchType;
    mSearchTerm = searchTerm;
    mLocalSearch = isLocalSearch;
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

  public boolean
      isLocalSearch()
  {
    return mLocalSearch;
  }

  @Override
  public String
      getId()
  {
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
    return other instanceof EmptyListItem && getId().equals(other.getId());
  }
}
