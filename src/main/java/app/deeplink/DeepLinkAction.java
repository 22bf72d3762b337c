package app.deeplink;

public enum DeepLinkAction {

  /** Unsupported deep link action. */
  ACTION_UNSUPPORTED,

  /** Defines an {@code ACTION_OPEN_HOME} action deep link action. */
  ACTION_OPEN_HOME,

  /** Defines an {@code ACTION_DELETE_PPID} action deep link action. */
  ACTION_DELETE_PPID,

  /** Navigates to a station detail page. */
  ACTION_STATION_DETAIL,

  /** Navigates to a station detail page. */
  ACTION_STATION_DETAIL_SAMSUNG_BIXBY,

  /** Navigates to a station detail page. */
  ACTION_STATION_DETAIL_APP_INDEXING,

  /**
   * Defines an {@code ACTION_PAGE} action deep link action.
   * <p>
   * Navigates to a specific page
   *
   * @see DeepLinkHandler
   */
  ACTION_PAGE,

  /** Defines an {@code ACTION_LIST_STATIONS_GENRE} action deep link action. */
  ACTION_LIST_STATIONS_GENRE,

  /** Defines an {@code ACTION_LIST_STATIONS_COUNTRY} action deep link action. */
  ACTION_LIST_STATIONS_COUNTRY,

  /** Defines an {@code ACTION_LIST_STATIONS_CITY} action deep link action. */
  ACTION_LIST_STATIONS_CITY,

  /** Defines an {@code ACTION_LIST_STATIONS_LANGUAGE} action deep link action. */
  ACTION_LIST_STATIONS_LANGUAGE,

  /** Defines an {@code ACTION_LIST_STATIONS_TOPIC} action deep link action. */
  ACTION_LIST_STATIONS_TOPIC,

  /** Defines an {@code ACTION_LIST_STATIONS_SECTION} action deep link action. */
  ACTION_LIST_STATIONS_SECTION,

  /** Defines an {@code ACTION_PODCAST_DETAIL} action deep link action. */
  ACTION_PODCAST_DETAIL,

  /** Defines an {@code ACTION_EPISODE_DETAIL} action deep link action. */
  ACTION_EPISODE_DETAIL;

  /**
   * Creates instance from the specified deep link action name.
   * <p>
   * In case parse fails <b>null</b> is returned.
   *
   * @param deepLinkName The {@link DeepLinkAction} name to create the instance from.
   */
  public static DeepLinkAction fromName(final String deepLinkName) {
    DeepLinkAction action = null;

    if (deepLinkName != null && !deepLinkName.isBlank()) {
      for (DeepLinkAction current : values()) {
        if (current.name().equals(deepLinkName)) {
          action = current;
          break;

        }
      }
    }

    return action;
  }
}
