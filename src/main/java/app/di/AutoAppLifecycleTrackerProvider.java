/*
 * Supplies AutoAppLifecycleTracker objects for injection. The constructor keeps two providers, and
 * each get() takes one value from each, casts them to o_2 and LifecycleOwner, and passes them to
 * newLifecycleTracker, so every call builds a new tracker.
 */
package app.di;

import androidx.lifecycle.LifecycleOwner;

import de.infonline.lib.iomb.plugins.AutoAppLifecycleTracker;

import qi.Provider;
import app.injection.Factory;
import uh.o_2;

public final class AutoAppLifecycleTrackerProvider implements Factory {
    private final Provider sessionProvider;
    private final Provider lifecycleProvider;

    public AutoAppLifecycleTrackerProvider(Provider sessionProvider, Provider lifecycleProvider) {
        this.sessionProvider = sessionProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static AutoAppLifecycleTracker newLifecycleTracker(o_2 session, LifecycleOwner lifecycle) {
        return new AutoAppLifecycleTracker(session, lifecycle);
    }

    public static AutoAppLifecycleTrackerProvider create(Provider sessionProvider, Provider lifecycleProvider) {
        return new AutoAppLifecycleTrackerProvider(sessionProvider, lifecycleProvider);
    }

    @Override
    public AutoAppLifecycleTracker get() {
        // The session provider is read before the lifecycle provider, and a provider bound to the
        // wrong type fails here with ClassCastException.
        return newLifecycleTracker((o_2) this.sessionProvider.get(), (LifecycleOwner) this.lifecycleProvider.get());
    }
}
