package app.tracking;

import java.util.Locale;

/**
 * The screens of the app as they are tracked. The tracking name is the lower-case constant name;
 * bundles carry either that name or the ordinal.
 */
public enum Screen implements TrackingName {
    HOME,
    STATION_DISCOVER,
    STATION_MY,
    STATION_DETAIL,
    STATION_FAVORITES_FULL,
    PODCAST_DISCOVER,
    PODCAST_MY,
    PODCAST_DETAIL,
    PODCASTPLAYLIST_DETAIL,
    PODCAST_FAVORITES_FULL,
    PODCAST_DOWNLOADS_LEVEL1,
    EPISODE_DETAIL,
    EPISODE_PLAYLIST,
    FULL_LIST,
    FULL_SCREEN_PLAYER,
    SEARCH_ALL,
    SEARCH_STATION,
    SEARCH_PODCAST,
    SEARCH_EPISODE,
    SETTINGS,
    WEB_VIEW,
    ALARM,
    SLEEPTIMER,
    PRIME_LAYER_APP,
    PRIME_LAYER_IAP,
    ONBOARDING_INTERESTS,
    ONBOARDING_LOCATION,
    ONBOARDING_NOTIFICATIONS;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * @return the screen whose tracking name is {@code name}, or null if there is none.
     */
    public static Screen fromName(String name) {
        for (Screen screen : values()) {
            if (screen.getTrackingName().equals(name)) {
                return screen;
            }
        }
        return null;
    }
}
