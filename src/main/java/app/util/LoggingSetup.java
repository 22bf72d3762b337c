/*
 * Turns Timber logging on by planting one DebugTree, or off by removing every planted tree.
 */
package app.util;

import timber.log.Timber;

public final class LoggingSetup {
    private LoggingSetup() {}

    public static final LoggingSetup INSTANCE = new LoggingSetup();

    public static final void setLogging(boolean enable) {
        if (enable) {
            Timber.Forest logger2 = Timber.Forest;
            // Planting only into an empty forest keeps repeated enable calls from adding duplicate
            // trees that would log every line twice.
            if (logger2.forest().isEmpty()) {
                logger2.plant(new Timber.DebugTree());
                logger2.d("LogTree planted");
            }
        } else {
            /* cancel log tree */
            Timber.Forest logger2 = Timber.Forest;
            // Logged before uprooting, while a tree can still print it.
            logger2.d("Removing LogTree");
            logger2.uprootAll();
        }
    }
}
