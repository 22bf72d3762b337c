/*
 * Supplies the main StoreProvider from a PerfDependencies module. get() delegates to the static
 * provideStore, which runs the module's value through ProvidesChecks.checkNotNullWithMessage and
 * casts it.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;
import app.store.StoreProvider;

public final class ConfigStoreFactory  implements ScopedProvider {
    private final PerfDependencies module;

    public ConfigStoreFactory( PerfDependencies module) {
        this.module = module;
    }

    public static ConfigStoreFactory create( PerfDependencies module) {
        return new ConfigStoreFactory(module);
    }

    public static StoreProvider provideStore( PerfDependencies module) {
        // This reads getStore, not getBackupStore. Both return StoreProvider, so mixing them up
        // would still compile.
        return (StoreProvider) ProvidesChecks.checkNotNullWithMessage(module.getStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StoreProvider get() {
        return provideStore(module);
    }
}
