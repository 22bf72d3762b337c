package tracking;

import app.data.PreferenceStore;
import logging.Logger2;

/**
 * In debug mode every tracked analytics event is also written to the app log.
 */
public final class DebugTracker {

    private static volatile boolean enabled;

    private DebugTracker() {
    }

    public static void enable(PreferenceStore preferences) {
        enabled = true;
        Logger2.tag("DebugTracker").info("tracked events are logged (debug mode = [%s])", preferences.isDebugMode());
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
