/*
 * Factory for Clock objects. getInstance returns one shared StoreProvider held in a nested holder
 * class, which the JVM initializes on first access, while every get() constructs a new Clock.
 */
package app.di;

import dagger.internal.Factory;

public final class StoreProvider implements Factory {
    public static StoreProvider getInstance() {
        return StoreProvider.StoreProviderHolder.INSTANCE;
    }

    public static Clock newStore() {
        return new Clock();
    }

    @Override
    public Clock get() {
        return newStore();
    }

    private static abstract class StoreProviderHolder {
        private static final StoreProvider INSTANCE = new StoreProvider();
    }
}
