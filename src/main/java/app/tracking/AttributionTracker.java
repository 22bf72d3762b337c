/*
 * Ties Adjust session tracking to the activity lifecycle. initialize registers one set of
 * lifecycle callbacks on the Application, and later calls do nothing. After that, each activity
 * resume calls Adjust.onResume and each pause calls Adjust.onPause.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;

/**
 * Attribution (Adjust) follows the app's sessions: each resumed activity starts one, each paused
 * activity ends it.
 */
public final class AttributionTracker {

    /**
     * Guarded by the class lock through the synchronized initialize, so the callbacks are
     * registered at most once per process.
     */
    private static boolean registered;

    private AttributionTracker() {
    }

    public static synchronized void initialize(Context context) {
        if (registered) {
            return;
        }
        // Set before registering, so any call after the first, with any context, returns early.
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // When the app switches activities, the outgoing one pauses before the incoming
                // one resumes, so the onPause and onResume calls arrive in alternation.
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Adjust.onPause();
            }

            // The interface requires these callbacks; only resume and pause matter for sessions.
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
