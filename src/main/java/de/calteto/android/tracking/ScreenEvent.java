/*
 * Carries one tracking event: a screen type plus a map of string key/value data that travels with
 * it. Tracker.trackScreen and Tracker.trackScreenSegment hand the object to the GTM helper, and
 * trackScreen can also hand it to the third-party tracker. Both methods drop the event if the
 * object or its type is null. So an instance made with the no-arg constructor needs setEvent
 * before it is tracked. The data map is shared by reference through its getter and setter, never
 * copied.
 */
package de.calteto.android.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Model Object representing a tracking event.
 * Each event includes the event key and a Map of Strings containing the data the event
 * will hold.
 */
public class ScreenEvent {

    /**
     * Stays null until it is set. Tracker silently skips any event whose type is null.
     */
    private ScreenEventTypes event;
    /**
     * Starts as an empty HashMap, so callers can put entries into getData() straight away without
     * calling setData first.
     */
    private Map<String, String> mData = new HashMap<>();

    public ScreenEvent() {
    }

    public ScreenEvent(ScreenEventTypes event) {
        this.event = event;
    }

    /**
     * Returns the live map, not a copy. Entries the caller puts here become part of what is
     * tracked.
     */
    public Map<String, String> getData() {
        return mData;
    }

    /**
     * Swaps in the given map by reference, so later changes to it still show through getData. A
     * null argument is stored as is, and getData then returns null.
     */
    public void setData(Map<String, String> data) {
        mData = data;
    }

    public ScreenEventTypes getEvent() {
        return event;
    }

    public void setEvent(ScreenEventTypes event) {
        this.event = event;
    }

    /**
     * Names every screen that can be tracked, grouped by app area. Some constants share names with
     * LinkEvent values, such as TERMS_AND_CONDITIONS and MY_STATIONS, but the two enums are
     * separate types and are pushed through different calls.
     */
    public enum ScreenEventTypes {
        // On Boarding
        ONBOARDING,
        LOGIN,
        RECOVERY_PASSWORD,
        SIGN_UP,
        CONFIRMATION_EMAIL,
        // Menu Logged in Screens
        // Anonymous screen
        MY_PROFILE_ANONYMOUS,
        // Profile SNS and radio.de
        MY_PROFILE_SNS,
        MY_PROFILE_RADIO_DE,
        MY_PROFILE,
        CHANGE_PHOTO_MENU,
        DELETE_ACCOUNT,
        LOGIN_FACEBOOK,
        LOGIN_GOOGLE,
        INFORMATION_MENU,
        IMPRESSUM,
        TERMS_AND_CONDITIONS,
        PRIVACY_POLICY,
        FEEDBACK_AND_FAQS,

        // Favorites
        FAVORITES_STATIONS_DATE,
        FAVORITES_PODCASTS_DATE,
        FAVORITES_SONGS_DATE,
        FAVORITES_STATIONS_AZ,
        FAVORITES_PODCASTS_AZ,
        FAVORITES_SONGS_AZ,

        MY_STATIONS,
        MY_PODCASTS,
        MY_SONGS,

        //Recently Listened
        RECENTLY_LISTENED_ALL,
        RECENTLY_LISTENED_STATIONS,
        RECENTLY_LISTENED_PODCASTS,

        //Recommendation
        RECOMMENDED,

        // Timer
        ALARM_OVERVIEW,
        ALARM_SET_DAY,
        ALARM_SET_TIME,

        // Sleeping Timer
        SLEEPTIMER_OVERVIEW,
        SLEEPTIMER_SET_TIME,


        // discover
        DISCOVER,
        HOME,
        EDITORS_PICK,
        TOP_STATIONS,
        GENRES,
        CONTENT_OF_GENRE_AZ,
        CONTENT_OF_LANGUAGE_AZ,
        CONTENT_OF_TOPIC_AZ,
        CONTENT_OF_COUNTRY_AZ,
        CONTENT_OF_CITY_AZ,
        CONTENT_OF_GENRE_RANK,
        CONTENT_OF_LANGUAGE_RANK,
        CONTENT_OF_TOPIC_RANK,
        CONTENT_OF_COUNTRY_RANK,
        CONTENT_OF_CITY_RANK,
        TOPICS,
        STATIONS_NEAR_YOU,
        COUNTRIES,
        PODCASTS_MOST_HEARD,
        PODCASTS_AZ,

        CITIES_BY_COUNTRY,
        CITIES_AZ,

        // About
        ABOUT,
        CITIES_OF_A_COUNTRY,
        LANGUAGES,
        // Station detail Screens
        STATION_DETAILS,
        PODCAST_DETAILS,
        FULL_SCREEN_PLAYER,

        //search history
        SEARCH_HISTORY,
        SEARCH_RESULTS,
        SEARCH_RESULTS_STATIONS,
        SEARCH_RESULTS_PODCASTS,
        SEARCH_RESULTS_SONGS,

        PLAYLIST_SEE_ALL,
        PODCAST_EPISODE_SEE_ALL_LIST,
        SINGLE_PODCAST_EPISODE,

        ACCOUNT_ACTIVATION_SCREEN,

        ERROR_ON_BOARDING_SERVER_DOWN,
        ERROR_ON_BOARDING_NO_INTERNET,
        ERROR_EMPTY_STATE_SERVER_DOWN,
        ERROR_EMPTY_STATE_NO_INTERNET,

        //Cast
        CAST_CHOOSER_DIALOG,
        CAST_CAST_DIALOG,

        PRIME_TEASER_SCREEN
    }
}
