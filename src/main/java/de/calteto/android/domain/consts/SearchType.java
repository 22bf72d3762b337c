package de.calteto.android.domain.consts;

import java.util.Locale;

/**
 * The three searches of the search screen.
 */
public enum SearchType
{
  SEARCH_STATIONS, SEARCH_PODCASTS, SEARCH_EPISODES;

  /**
   * The name in lowercase, e.g. "search_stations".
   */
  public String
      getIdentifier()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
