package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An {@link ActivityLifecycleListener} that dispatches every call to a set of sub-{@code ActivityLifecycleListeners}.
 * Note that listeners are notified in the order they are added.
 */
public class ActivityCallbackDispatcher implements ActivityLifecycleListener {
    /**
     * Duplicates are kept, so a callback added twice is called twice per event.
     */
    private final List<ActivityLifecycleListener> callbacks =
            Collections.synchronizedList(new ArrayList<ActivityLifecycleListener>());

    /**
     * Adds a callback to the end of those that will be dispatched.
     * @param callback New callback to add.
     */
    public void addCallback(ActivityLifecycleListener callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Removes a previously added callback. If a callback was added multiple times, only its first
     * instance is removed.
     */
    public void removeCallback(ActivityLifecycleListener callback) {
        // List.remove(Object) matches by equals and removes only the first match. Removing a
        // callback that was never added does nothing.
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Iterating over a copy lets a callback add or remove callbacks during dispatch without a
        // ConcurrentModificationException. Such changes take effect from the next event.
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener callback : new ArrayList<>(callbacks)) {
            callback.onActivityStopped(activity);
        }
    }
}
