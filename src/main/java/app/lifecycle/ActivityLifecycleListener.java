package app.lifecycle;

import android.app.Application;

/**
 * Receives the lifecycle calls of every activity of the app.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
