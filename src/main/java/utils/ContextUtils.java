package utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.util.ActivityUtils;

public final class ContextUtils {

    private ContextUtils() {}

    /** Fragment transactions may still be committed. */
    public static boolean isReady(FragmentActivity activity) {
        return ActivityUtils.isAlive(activity) && !activity.getSupportFragmentManager().isStateSaved();
    }

    /** Snackbars and dialogs can be shown: the activity is at least started. */
    public static boolean canShowUi(FragmentActivity activity) {
        return ActivityUtils.isAlive(activity) && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** The activity is in the foreground. */
    public static boolean isActive(FragmentActivity activity) {
        return activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
