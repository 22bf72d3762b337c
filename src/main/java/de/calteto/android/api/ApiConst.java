/*
 * Holds constants shared by the REST layer: query and header names, page sizes, endpoint paths,
 * device-token key names and three small validity checks. The endpoint strings are relative paths.
 * Some contain braces such as {accountId} or {language}, and those placeholders must be filled in
 * per request. ApiErrorHandler matches URLs against several user endpoints, and the two request
 * interceptors read the query names.
 */
package de.calteto.android.api;

import timber.log.Timber;

public final class ApiConst {

    private static final String TAG = "ApiConst";

    /**
     * Marker for a missing id; both isValidId and isValidPodcastEpisode reject it.
     */
    public static final long INVALID_IDENTIFIER = -1;

    public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    public static final String ANDROID_API_CLIENT = "Android";

    /**
     * Query parameters
     */

    public static final String USER_AGENT_HEADER = "User-Agent";
    /**
     * Parameter names that ApiRequestInterceptor adds to each request; QUERY_API_KEY is also added
     * by MetaApiRequestInterceptor.
     */
    public static final String QUERY_API_KEY = "apikey";
    public static final String QUERY_LANGUAGE = "locale";
    public static final String QUERY_STREAM_FORMATS = "streamcontentformats";
    public static final String QUERY_ENRICH = "enrich";

    /**
     * Sent by MetaApiRequestInterceptor with the advertising id as its value.
     */
    public final static String QUERY_APP_CLIENT_ID = "appclientid";

    // page sizes
    public static final int SIZE_PER_PAGE_SEARCH = 20;
    /**
     * Page sizes; the general, search and family lists use 20 per page, the top-station list 120,
     * and short lists 3.
     */
    public static final int SIZE_PER_PAGE = 20;
    public static final int SIZE_PER_PAGE_TOP_STATIONS = 120;
    public static final int SIZE_PER_PAGE_FAMILIY_STATIONS = 20;
    public static final int SIZE_PER_PAGE_DESIRED_TOP_STATIONS = 100;
    public static final int SIZE_PER_PAGE_SHORT_LISTS = 3;

    /**
     * Page numbering starts at 1, not 0.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * Comma-separated list sent as the streamcontentformats value on every ApiRequestInterceptor
     * request.
     */
    public static final String VALID_STREAM_FORMATS = "mp3,aac";

    public static final String CONTENT_TYPE_HEADER = "Content-Type";

    public static final String IMAGE_RESOURCES_PATH = "images/userimages";

    /*
         * Endpoints
         */

    /**
     * Search
     */

    public static final String PODCAST_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

    /**
     * The station searches and the filter lookups below share the /info/v2/search prefix.
     */
    public static final String STATIONS_BY_LANGUAGE_ENDPOINT = "/info/v2/search/stationsbylanguage";
    public static final String STATIONS_BY_TOPIC_ENDPOINT = "/info/v2/search/stationsbytopic";
    public static final String STATIONS_BY_COUNTRY_ENDPOINT = "/info/v2/search/stationsbycountry";
    public static final String STATIONS_BY_CITY_ENDPOINT = "/info/v2/search/stationsbycity";
    public static final String STATIONS_BY_GENRE_ENDPOINT = "/info/v2/search/stationsbygenre";

    /**
     * Each of these returns the values that the matching stationsby endpoint above filters on.
     */
    public static final String GET_LANGUAGES_ENDPOINT = "/info/v2/search/getlanguages";
    public static final String GET_TOPICS_ENDPOINT = "/info/v2/search/gettopics";
    public static final String GET_COUNTRIES_ENDPOINT = "/info/v2/search/getcountries";
    public static final String GET_CITIES_ENDPOINT = "/info/v2/search/getcities";
    public static final String GET_GENRES_ENDPOINT = "/info/v2/search/getgenres";

    public static final String SEARCH_STATION_ENDPOINT = "/info/v2/search/stations";

    public static final String SEARCH_SONG_ENDPOINT = "/info/v2/search/stationsbysong";
    public static final String SEARCH_STATION_ONLY_ENDPOINT = "/info/v2/search/stationsonly";

    // search for a podcast by query
    public static final String SEARCH_PODCAST_ENDPOINT = "/info/v2/search/podcasts";

    /**
     * TOP_STATIONS_ENDPOINT and SEARCH_TOP_ENDPOINT hold the same path.
     */
    public static final String TOP_STATIONS_ENDPOINT = "/info/v2/search/topstations";
    public static final String SEARCH_TOP_ENDPOINT = "/info/v2/search/topstations";

    public static final String GET_SHORTLIST_ENDPOINT = "/info/v2/search/getshortlist";
    public static final String OTHERS_BOOKEDMARKED_ENDPOINT = "/info/v2/search/othersbookmarked";

    public static final String STATION_ENDPOINT = "/info/v2/search/station";

    public static final String FAMILY_STATIONS_ENDPOINT = "/info/v2/search/stationsbyfamily";
    public static final String SIMILAR_STATIONS_ENDPOINT = "/info/v2/search/similarstations";
    public static final String LOCAL_STATIONS_ENDPOINT = "/info/v2/search/localstations";
    public static final String RECOMMENDED_STATIONS_ENDPOINT = "/info/v2/search/recommended";
    public static final String EDITOR_PICK_STATIONS_ENDPOINT = "/info/v2/search/editorstips";

    // to be used to retrieve the station currently playing
    public static final String CURRENTLY_PLAYING_ENDPOINT = "/info/v2/search/nowplaying";

    // get meta info for a number of station ids
    public static final String NOW_PLAYING_BY_STATIONS = "/info/v2/search/nowplayingbystations";

    // list of a podcast's episodes
    public static final String PODCAST_EPISODE_LIST_ENDPOINT = "/info/v2/search/podcastepisodes";

    /**
     * {accountId} is a path placeholder and must be replaced before the call.
     */
    public static final String PREROLL_TRACKING_CLV_ENDPOINT = "/account-stats/v1/accounts/{accountId}/counters/prerolls";

    public static final String HIGHLIGHTS_ENDPOINT = "/info/v2/search/highlights";
    // highlights configuration file
    public static final String HIGHLIGHTS_CONFIG_ENDPOINT = "/android_config/{language}/android-app-configuration.json";
    /**
     * {language} is replaced per request, as in the configuration path above it.
     */
    public static final String HIGHLIGHTS_STATIONS_CONFIG_ENDPOINT = "/android_config/{language}/highlights.json";

    /**
     * User
     */

    public static final String LOGIN_ENDPOINT = "/info/v2/user/login";
    /**
     * Excluded, with the login and logout paths, from the auth-failure event in ApiErrorHandler.
     */
    public static final String REGISTER_ENDPOINT = "/info/v2/user/register";
    public static final String ACCOUNT_ENDPOINT = "/info/v2/user/account";

    public static final String USER_UPDATE_ENDPOINT = "/info/v2/user/update";
    public static final String USER_ACTIVATE_ACCOUNT_ENDPOINT = "/info/v2/user/activateaccount";

    /**
     * ApiErrorHandler also excludes logout from the auth-failure event, so a 401 during logout
     * does not raise it.
     */
    public static final String LOGOUT_ENDPOINT = "/info/v2/user/logout";
    public static final String DELETE_ENDPOINT = "/info/v2/user/delete";

    public static final String RESET_PASSWORD_ENDPOINT = "/info/v2/user/resetpassword";
    public static final String ADD_STATION_BOOKMARK_ENDPOINT = "/info/v2/user/addstationbookmark";
    public static final String REMOVE_STATION_BOOKMARK_ENDPOINT = "/info/v2/user/removestationbookmark";

    public static final String ADD_SEARCH_TERM_ENDPOINT = "/info/v2/user/addsearchterm";
    public static final String MY_RECENT_STATIONS_ENDPOINT = "/info/v2/user/recents";

    public static final String ADD_SONG_BOOKMARK_ENDPOINT = "/info/v2/user/addsongbookmark";
    public static final String REMOVE_SONG_BOOKMARK_ENDPOINT = "/info/v2/user/removesongbookmark";
    public static final String MY_BOOKMARKS_ENDPOINT = "/info/v2/user/bookmarks";

    public static final String RATE_THIS_APP = "/info/v2/user/rta";

    public static final String BATCH_ENDPOINT = "/info/v2/batch";

    /**
     * Both social-login paths begin with LOGIN_ENDPOINT, so the contains check on LOGIN_ENDPOINT
     * in ApiErrorHandler already matches them.
     */
    public static final String LOGIN_FACEBOOK_ENDPOINT = "/info/v2/user/loginfb";
    public static final String LOGIN_GOOGLE_PLUS_ENDPOINT = "/info/v2/user/logingp";

    /**
     * Account-scoped path; {accountId} must be substituted.
     */
    public static final String REGISTER_DEVICE_TOKEN_ENDPOINT = "/device-tokens/v1/accounts/{accountId}";

    /**
     * GCM keys
     */
    public final static String GCM_KEY_PRODUCTION = "production";
    /**
     * Key names; GCM_VAL_PUSH_SERVICE below is the value paired with GCM_KEY_PUSH_SERVICE.
     */
    public final static String GCM_KEY_DEVICE_ID = "deviceId";

    public final static String GCM_KEY_APP_IDENTIFIER = "applicationIdentifier";
    public final static String GCM_KEY_DEVICE_TOKEN_HASH = "deviceTokenHash";
    public final static String GCM_KEY_DEVICE_TOKEN = "deviceToken";

    public final static String GCM_KEY_PUSH_SERVICE = "pushService";
    public final static String GCM_VAL_PUSH_SERVICE = "gcm";

    public final static String GCM_KEY_LANGUAGE = "language";
    public final static String GCM_KEY_LANGUAGE_CODE = "languageCode";

    // SNS specific
    public static final String ANDROID_SNS_CLIENT_VALUE = "android";


    /**
     * Only strictly positive ids pass; 0 and INVALID_IDENTIFIER (-1) fail.
     */
    public static boolean isValidId(long id) {
        Timber.tag(TAG).d("IsValidStationId" + id + " " + (id > 0));
        return id > 0;
    }

    /**
     * Rejects null and "", but a whitespace-only string passes.
     */
    public static boolean isSubdomainValid(String subdomain) {
        return subdomain != null && !subdomain.isEmpty();
    }

    /**
     * Unlike isValidId, this accepts 0; only negative ids such as INVALID_IDENTIFIER fail.
     */
    public static boolean isValidPodcastEpisode(long id) {
        Timber.tag(TAG).d("isValidPodcastEpisode" + id + " " + (id > -1));
        return id > -1;
    }
}
