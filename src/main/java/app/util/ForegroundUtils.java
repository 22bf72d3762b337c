/*
 * Tells whether the app is in the foreground by asking ActivityManager for its running processes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Objects;

import java.util.List;

public abstract class ForegroundUtils {
    public static boolean isAppInForeground(Context context) {

        // Check if the app runs in background
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Objects.requireNonNull(activityManager);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the first entry in the returned list is checked; a null list means not in the
        // foreground, and a smaller importance value means more visible to the user.
        return !(appProcesses == null) && appProcesses.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
