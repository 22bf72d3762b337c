package de.calteto.android.domain.consts;

import java.util.Locale;

/**
 * Features whose first use is remembered (a first-time hint is shown once).
 */
public enum Feature
{
  STATION_FAVORITE, PODCAST_FAVORITE, EPISODE_DOWNLOAD, EPISODE_PLAYLIST_ADD, PODCAST_SUBSCRIBE,
  PODCAST_UNSUBSCRIBE;

  /**
   * The preference key of the first-time flag, e.g. "feature_first_time_station_favorite".
   */
  public String
      getStoredName()
  {
    return "feature_first_time_" + name().toLowerCase(Locale.ROOT);
  }

  /**
   * The result of a feature use, for the feedback shown to the user.
   */
  public enum Usage
  {
    ADDED, ADDED_FIRST, ADDED_SPECIAL, REMOVED, REMOVED_FIRST, NO_OP
  }
}
