/*
 * Supplies the SettingsSource stored in a PerfDependencies module. get() delegates to the static
 * provideSettings, which runs the module's field through ProvidesChecks.checkNotNullWithMessage
 * and casts it.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;
import app.settings.SettingsSource;

public final class SettingsFactory implements ScopedProvider {
    private final PerfDependencies module;

    public SettingsFactory( PerfDependencies module) {
        this.module = module;
    }

    public static SettingsFactory create( PerfDependencies module) {
        return new SettingsFactory(module);
    }

    public static SettingsSource provideSettings( PerfDependencies module) {
        return (SettingsSource) ProvidesChecks.checkNotNullWithMessage(module.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SettingsSource get() {
        return provideSettings(module);
    }
}
