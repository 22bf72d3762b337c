package app.analytics2;

import android.content.Context;

/**
 * Composite of several AppInitializer implementations that forwards every call to each of them.
 */
final class CompositeAppInitializer implements AppInitializer {

    // Delegates all calls to these initializers
    private final AppInitializer[] initializers = new AppInitializer[] {
            new AnalyticsInitializer()
    };

    @Override
    public void onInit(Context context) {
        // Initializers run in array order. An exception from one skips the rest for that call.
        for (AppInitializer initializer : initializers) {
            initializer.onInit(context);
        }
    }

    @Override
    public void onStart(Context context) {
        for (AppInitializer initializer : initializers) {
            initializer.onStart(context);
        }
    }

    @Override
    public void onStop(Context context) {
        for (AppInitializer initializer : initializers) {
            initializer.onStop(context);
        }
    }
}
