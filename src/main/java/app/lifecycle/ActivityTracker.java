package app.lifecycle;

import android.app.Activity;

import java.util.List;

import app.predicate.ActivityPredicate;

/**
 * Foreground events describe the app as a whole, while activity callbacks report each activity
 * separately. getActivitiesMatching looks only at activities that are currently resumed.
 */
public interface ActivityTracker {
    /**
     * Add a listener for app foreground events.
     */
    void addForegroundListener(ForegroundListener listener);

    /**
     * Remove a previously added foreground listener. This can be safely called if the listener was
     * not previously added.
     */
    void removeForegroundListener(ForegroundListener listener);

    /**
     * Returns whether or not the app process is currently in the foreground.
     */
    boolean isInForeground();

    /**
     * Adds callbacks for activity lifecycle events.
     */
    void addActivityCallback(ActivityLifecycleListener callback);

    /**
     * Removes a previously added callback for activity lifecycle events
     */
    void removeActivityCallback(ActivityLifecycleListener callback);

    /**
     * Returns a list of all currently resumed activities matching the provided predicate.
     */
    List<Activity> getActivitiesMatching(ActivityPredicate predicate);
}
