/*
 * Static helpers that forward crash-related messages to Crashlytics, either as an Answers custom
 * event or as a line in the core crash log.
 */
package de.calteto.android.util;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.core.CrashlyticsCore;

public class CrashlyticsUtils
{
    public static final String KEY_STATION_METADATA = "HEARD_STATION";

    public static void logCustomEventCrash(String screenName, String message)
    {
        CustomEvent customEvent = new CustomEvent("crash");
        customEvent.putCustomAttribute("screen", screenName);
        // With a null message the event is built but never logged.
        if (message != null)
        {
            customEvent.putCustomAttribute("msg", message);
            Crashlytics.getInstance().answers.logCustom(customEvent);
        }
    }

    public static void log(String TAG, String message)
    {
        CrashlyticsCore.getInstance().log(TAG + "->" + message);
    }
}
