/*
 * Wraps one ActivityLifecycleListener and forwards each lifecycle call to it only when the
 * predicate accepts the activity. Calls that are rejected are dropped without notice. The
 * predicate runs again on every call, so if its answer changes, one activity can pass for some
 * events and not for others.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.predicate.ActivityPredicate;

/**
 * Allows messages to be filtered by an {@link app.predicate.ActivityPredicate}.
 */
public class FilteredActivityCallbacks implements ActivityLifecycleListener {
    private final ActivityLifecycleListener callbacks;
    private final ActivityPredicate filter;

    /**
     * Neither argument is checked. A null listener or filter makes the first call that reaches it
     * throw NullPointerException.
     */
    public FilteredActivityCallbacks(
            ActivityLifecycleListener callbacks, ActivityPredicate filter) {
        this.callbacks = callbacks;
        this.filter = filter;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every method below uses this same check-then-forward step. The filter runs on the
        // calling thread before the wrapped listener sees the event.
        if (filter.apply(activity)) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (filter.apply(activity)) {
            callbacks.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (filter.apply(activity)) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (filter.apply(activity)) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (filter.apply(activity)) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (filter.apply(activity)) {
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (filter.apply(activity)) {
            callbacks.onActivityStopped(activity);
        }
    }
}
