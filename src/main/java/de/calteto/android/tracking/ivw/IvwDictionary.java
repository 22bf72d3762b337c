/*
 * Maps screen types to IVW category names held in string resources, and picks a suffix for those
 * names from the device language. IvwHelper appends the suffix to each non-empty screen name
 * before logging it. Types not listed here map to an empty string, which the caller treats as "do
 * not log".
 */
package de.calteto.android.tracking.ivw;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.tracking.ScreenEvent;

import java.util.Locale;

import timber.log.Timber;

public class IvwDictionary {

    private static final String TAG = "IvwDictionary";

    private final Context mContext;

    public IvwDictionary(Context ctx) {
        mContext = ctx;
    }

    /**
     * Both null and unlisted types return "". Each group of cases shares one resource, so for
     * example LOGIN_GOOGLE and MY_PROFILE both return ivw_profile.
     */
    public String getScreenName(ScreenEvent.ScreenEventTypes eventType) {

        if (eventType == null) {
            return "";
        }
        switch (eventType) {
            case LOGIN:
            case RECOVERY_PASSWORD:
            case SIGN_UP:
            case CONFIRMATION_EMAIL:
            case CHANGE_PHOTO_MENU:
            case DELETE_ACCOUNT:
            case LOGIN_FACEBOOK:
            case LOGIN_GOOGLE:
            case MY_PROFILE:
                return mContext.getString(R.string.ivw_profile);
            case FAVORITES_STATIONS_DATE:
            case HOME:
                return mContext.getString(R.string.ivw_myStuff);
            case MY_STATIONS:
            case MY_PODCASTS:
            case MY_SONGS:
            case RECENTLY_LISTENED_ALL:
            case RECENTLY_LISTENED_STATIONS:
            case RECENTLY_LISTENED_PODCASTS:
            case RECOMMENDED:
                return mContext.getString(R.string.ivw_myRadio);
            case DISCOVER:
            case EDITORS_PICK:
            case TOP_STATIONS:
            case GENRES:
            case CONTENT_OF_GENRE_AZ:
            case TOPICS:
            case CONTENT_OF_TOPIC_AZ:
            case STATIONS_NEAR_YOU:
            case COUNTRIES:
            case CONTENT_OF_COUNTRY_AZ:
            case PODCASTS_MOST_HEARD:
            case CITIES_AZ:
            case CITIES_OF_A_COUNTRY:
            case CONTENT_OF_CITY_AZ:
            case LANGUAGES:
            case CONTENT_OF_LANGUAGE_AZ:
                return mContext.getString(R.string.ivw_discover);
            case STATION_DETAILS:
            case PODCAST_DETAILS:
            case FULL_SCREEN_PLAYER:
                return mContext.getString(R.string.ivw_playerPage);
            case SEARCH_HISTORY:
            case SEARCH_RESULTS_STATIONS:
                return mContext.getString(R.string.ivw_search);
            default:
                return "";
        }
    }

    /**
     * Reads the default locale on every call, so a language change applies to the next event.
     * compareTo == 0 is an exact match on the language code: "en" gives "_eng", while "fr" or "es"
     * gives "_lang".
     */
    public String determineEventsPostfix() {

        String lang = Locale.getDefault().getLanguage();
        Timber.tag(TAG).d("Language->" + lang);

        String postfix;
        if (lang.compareTo("de") == 0) {
            postfix = "";  // German language uses the original click names
        } else if (lang.compareTo("en") == 0) {
            postfix = "_eng"; // English language is indicated with the postfix "_eng"
        } else {
            postfix = "_lang"; // Any other language is indicated with the postfix "_lang"
        }

        Timber.tag(TAG).d("determineEventsPostfix()->" + postfix);
        return postfix;

    }

}
