/*
 * Supplies RemoteConfigManager through a PerfDependencies module, whose getter calls
 * RemoteConfigManager.getInstance() on each request. get() delegates to the static
 * provideRemoteConfigManager, which runs the result through ProvidesChecks.checkNotNullWithMessage
 * and casts it. Callers can therefore use the static path without building a factory.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory  implements ScopedProvider {


    private final PerfDependencies module;

    public RemoteConfigManagerFactory( PerfDependencies module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create( PerfDependencies module) {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(  PerfDependencies module) {
        return (RemoteConfigManager) ProvidesChecks.checkNotNullWithMessage(module.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(module);
    }
}
