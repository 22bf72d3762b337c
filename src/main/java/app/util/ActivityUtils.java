package app.util;

import android.app.Activity;

import component.ComponentProvider;

public final class ActivityUtils {

    private ActivityUtils() {}

    /** An activity that is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** An activity that views and image loads may still be attached to. */
    public static boolean isUsable(Activity activity) {
        return isAlive(activity);
    }

    /** The dependency graph of the activity's application. */
    public static Object getComponent(Activity activity) {
        return ((ComponentProvider) activity.getApplication()).getComponent();
    }
}
