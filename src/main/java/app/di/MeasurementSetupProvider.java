/*
 * Converts an IOMBSetup from its provider into the Measurement.a_2 setup by calling
 * MeasurementModule.provideSetup, then passes the result through
 * Preconditions.checkNotNullFromProvides. Only the module and the provider are kept, so each get()
 * asks the module again with a freshly fetched IOMBSetup.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup;

import qi.Provider;
import app.injection.Factory;
import app.injection.Preconditions;

public final class MeasurementSetupProvider implements Factory {
    private final MeasurementModule module;
    private final Provider setupProvider;

    public MeasurementSetupProvider(MeasurementModule module, Provider setupProvider) {
        this.module = module;
        this.setupProvider = setupProvider;
    }

    public static Measurement.a_2 provideMeasurementSetup(MeasurementModule module, IOMBSetup setup) {
        Measurement.a_2 setupx = module.provideSetup(setup);
        return (Measurement.a_2) Preconditions.checkNotNullFromProvides(setupx);
    }

    public static MeasurementSetupProvider create(MeasurementModule module, Provider setupProvider) {
        return new MeasurementSetupProvider(module, setupProvider);
    }

    @Override
    public Measurement.a_2 get() {
        // A provider bound to something other than IOMBSetup fails here with ClassCastException.
        return provideMeasurementSetup(this.module, (IOMBSetup) this.setupProvider.get());
    }
}
