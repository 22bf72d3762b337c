/*
 * Supplies the com.google.firebase.perf.config.a_2 value from a PerfDependencies module. get()
 * delegates to the static providePerfConfig, which checks the result with
 * ProvidesChecks.checkNotNullWithMessage and casts it.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;

public final class PerfConfigFactory implements ScopedProvider {
    private final PerfDependencies module;

    public PerfConfigFactory( PerfDependencies module)
    {
        this.module = module;
    }

    public static PerfConfigFactory create( PerfDependencies module) {
        return new PerfConfigFactory(module);
    }

    public static com.google.firebase.perf.config.a_2 providePerfConfig( PerfDependencies module) {
        // The module does not store this value; it calls a_2.g() anew on every request.
        return (com.google.firebase.perf.config.a_2) ProvidesChecks.checkNotNullWithMessage(  module.getPerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.a_2 get() {
        return providePerfConfig(module);

    }
}
