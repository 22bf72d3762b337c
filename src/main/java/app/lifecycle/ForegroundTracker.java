/*
 * Decides whether the app is in the foreground by counting started activities, and keeps a list of
 * resumed activities. One shared instance registers with the Application's activity lifecycle
 * callbacks. The anonymous dispatcher updates this state and then forwards each event to the
 * activity callbacks that were added. Foreground is reported when an activity starts while
 * foregroundSent is false. Background is reported only after the count has stayed at zero for
 * STOPPED_DELAY_MS, through a main-thread Handler that any new start cancels.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.predicate.ActivityPredicate;

public class ForegroundTracker implements ActivityTracker {
    private static ForegroundTracker sInstance = null;
    /**
     * Clamped at zero on stop, so a stop with no matching start cannot make it negative.
     */
    private int startedActivityCount = 0;
    /**
     * Holds activities between resume and pause, in resume order; getActivitiesMatching reads from
     * it.
     */
    private final List<Activity> resumedActivities = new ArrayList<>();
    private final ForegroundDispatcher foregroundDispatcher = new ForegroundDispatcher();
    private final ActivityCallbackDispatcher activityCallbacks =
            new ActivityCallbackDispatcher() {
                @Override
                public void onActivityPaused(Activity activity) {
                    // The state is updated before forwarding, so added callbacks already see the
                    // activity removed or added.
                    resumedActivities.remove(activity);
                    super.onActivityPaused(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    resumedActivities.add(activity);
                    super.onActivityResumed(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // If there's a background notification hanging out from previous activities,
                    // cancel it. This allows short-lived / new activities to start without ever
                    // triggering a background notification.
                    handler.removeCallbacks(delayedNotifier);
                    startedActivityCount++;

                    // A start inside the delay cancels the pending background runnable and leaves
                    // this flag true. As a result, listeners get one onForeground per foreground
                    // period, even across activity transitions.
                    if (!foregroundSent) {
                        foregroundSent = true;
                        foregroundDispatcher.onForeground(System.currentTimeMillis());
                    }
                    super.onActivityStarted(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (startedActivityCount > 0) {
                        startedActivityCount--;
                    }

                    // Launch a delayed notification that we're actually in background. This is done
                    // because activity stops/starts arrive out-of-order during activity transitions,
                    // but we don't want to actually hit background state if the user is moving from
                    // one activity to the next. See note in onActivityStarted()
                    if (startedActivityCount == 0 && foregroundSent) {
                        // A stop at time T schedules a background report stamped T+200, the moment
                        // it is due to fire. A start before then removes it.
                        backgroundSince = System.currentTimeMillis() + STOPPED_DELAY_MS;
                        handler.postDelayed(delayedNotifier, STOPPED_DELAY_MS);
                    }
                    super.onActivityStopped(activity);
                }
            };
    /**
     * Set by the first start and cleared only by delayedNotifier; isInForeground returns it.
     */
    private boolean foregroundSent;
    private long backgroundSince; // timestamp reported to listeners when the delayed background notification fires

    /**
     * Only the first call registers with the given context's Application; later calls ignore their
     * context.
     */
    public static ForegroundTracker getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ForegroundTracker.class) {
                if (sInstance == null) {
                    sInstance = new ForegroundTracker();
                    sInstance.registerCallbacks(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Bound to the main looper, so delayedNotifier always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedNotifier = new Runnable() {
        @Override
        public void run() {
            // Cleared before listeners are notified, so the next activity start sends onForeground
            // again.
            foregroundSent = false;
            foregroundDispatcher.onBackground(backgroundSince);
        }
    };

    /**
     * Uses the application context, so the registration covers every activity in the process and
     * not only the one passed in.
     */
    void registerCallbacks(Context context) {
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(
                activityCallbacks);
    }

    @Override
    public void removeForegroundListener(ForegroundListener listener) {
        foregroundDispatcher.removeListener(listener);
    }

    @Override
    public boolean isInForeground() {
        // Stays true for STOPPED_DELAY_MS after the last activity stops, until delayedNotifier
        // runs.
        return foregroundSent;
    }

    @Override
    public void addForegroundListener(ForegroundListener listener) {
        foregroundDispatcher.addListener(listener);
    }

    @Override
    public void removeActivityCallback(ActivityLifecycleListener callback) {
        activityCallbacks.removeCallback(callback);
    }

    @Override
    public List<Activity> getActivitiesMatching(ActivityPredicate predicate) {
        List<Activity> matches = new ArrayList<>();
        // Returns a new list in resume order, so callers never hold the tracker's own list.
        for (Activity act : resumedActivities) {
            if (predicate.apply(act)) {
                matches.add(act);
            }
        }
        return matches;
    }

    @Override
    public void addActivityCallback(ActivityLifecycleListener callback) {
        activityCallbacks.addCallback(callback);
    }

    /**
     * Also added to the stop time to give the timestamp passed to onBackground.
     */
    private static final int STOPPED_DELAY_MS = 200;
}
