package navigation;

import java.util.Locale;

/**
 * The pages a deep link can open (radio://page/&lt;key&gt;[.&lt;sub-target&gt;]); the key is the lower-case name.
 */
public enum PageTarget {
    HOME,
    STATION_DISCOVER,
    STATION_TOP,
    STATION_LOCAL,
    STATION_GENRE,
    STATION_TOPIC,
    STATION_LANGUAGE,
    STATION_COUNTRY,
    STATION_CITY,
    PODCAST_DISCOVER,
    PODCAST_TOP,
    PODCAST_LIST,
    FAVORITES,
    WEB_VIEW,
    PRIME_PROMO,
    PRIME_BUY;

    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The target of that key, or null for an unknown or missing one. */
    public static PageTarget fromKey(String key) {
        for (PageTarget target : values()) {
            if (target.getKey().equalsIgnoreCase(key)) {
                return target;
            }
        }
        return null;
    }
}
