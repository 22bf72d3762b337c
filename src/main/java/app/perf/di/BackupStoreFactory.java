/*
 * Supplies the backup StoreProvider from a PerfDependencies module. get() calls the static
 * provideBackupStore, which asks the module for its backup store, passes it through
 * ProvidesChecks.checkNotNullWithMessage and then casts it. Nothing is cached, so each get() asks
 * the module again.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;
import app.store.StoreProvider;

public final class BackupStoreFactory implements ScopedProvider {


    private final PerfDependencies module;

    public BackupStoreFactory( PerfDependencies module) {
        this.module = module;
    }

    public static BackupStoreFactory create( PerfDependencies module) {
        return new BackupStoreFactory(module);
    }

    public static StoreProvider provideBackupStore( PerfDependencies module) {
        return (StoreProvider) ProvidesChecks.checkNotNullWithMessage(module.getBackupStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StoreProvider get() {
        return provideBackupStore(module);
    }
}
