package de.calteto.android.tracking;

/**
 * Link taps sent to GtmHelper by trackLink, trackLinkCast and trackSnackbar. All three take this
 * type.
 */
public enum LinkEvent {
    // Anonymous Profile
    CONTINUE_WITH_NO_REGISTRATION,
    // Login Screen
    REQUEST_PASSWORD,
    // Nav menu
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    // Discover screen
    RECENT_ACTIVITY,
    MY_STATIONS,
    MY_SONGS,
    MY_PODCASTS,
    TOP_STATIONS,
    GENRES,
    TOPICS,
    LOCAL_STATIONS,
    COUNTRIES,
    LANGUAGES,
    CATEGORIES,
    ARTICLE,
    ARTICLE_LINK,

    // on board server down and no internet screen
    RETRY,

    // Snackbar
    CAST_ERROR,
    CAST_DISCONNECT,
    CAST_CONNECT,
    CAST_START_STREAMING,
    NO_INTERNET

}
