/*
 * Names the user properties reported for push targeting, each with a primary key and a fallback
 * key.
 */
package app.push.tracking;

public enum UserProperty {
    NUMBER_FAVORITE_PODCASTS("number_of_favorite_podcasts", "number_of_favorite_podcast"),
    NUMBER_FAVORITE_STATIONS("number_of_favorite_stations", "number_of_favorites"),
    NAME_LAST_LISTENED_STATION("name_of_last_listened_station"),
    NAME_LAST_LISTENED_PODCAST("name_of_last_listened_podcast"),
    NAME_LAST_LISTENED_EPISODE("name_of_last_continued_episode", "name_of_podcast_episode"),
    NAME_LAST_FAVORITE_STATION("name_of_last_added_favorite_station", "name_of_last_added_favourite"),
    NAME_LAST_FAVORITE_PODCAST("name_of_last_added_favorite_podcast", "name_of_last_added_favourite_podcast"),
    LIST_RADIO_GENRES("radio_genre"),
    LIST_RADIO_TOPICS("radio_topic"),
    LIST_STATION_IDS("subdomain"),
    LIST_PODCAST_IDS("podcast_id"),
    LIST_FAMILIES("family"),
    LIST_PODCAST_CATEGORIES("podcast_category"),
    USER_SET_PLAYLIST("added_episode_to_playlist"),
    USER_SET_ALARM("user_set_alarm"),
    USER_SET_SLEEPTIMER("user_set_sleeptimer"),
    IAP_ACTIVE("iap_active");


    private final String key;
    private final String fallbackKey;

    UserProperty(final String key) {
        this(key, null);
    }

    UserProperty(final String key, final String fallbackKey) {
        this.key = key;
        // A null fallback is replaced by the key itself, so fallbackKey is never null. For
        // example, NAME_LAST_LISTENED_STATION gets "name_of_last_listened_station" for both.
        this.fallbackKey = (fallbackKey != null) ? fallbackKey : key;
    }

    public String getKey() {
        return this.key;
    }
}
