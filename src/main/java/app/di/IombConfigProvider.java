/*
 * Turns the Measurement.a_2 setup from the injected provider into a new
 * de.infonline.lib.iomb.measurements.iomb.config.a_2 on every get(). provideConfig only calls the
 * constructor, and it has no Preconditions step because a constructor cannot return null.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import qi.Provider;
import app.injection.Factory;

public final class IombConfigProvider implements Factory {
    private final Provider setupProvider;

    public IombConfigProvider(Provider setupProvider) {
        this.setupProvider = setupProvider;
    }

    public static de.infonline.lib.iomb.measurements.iomb.config.a_2 provideConfig(Measurement.a_2 setup) {
        de.infonline.lib.iomb.measurements.iomb.config.a_2 config = new de.infonline.lib.iomb.measurements.iomb.config.a_2(setup);
        return config;
    }

    public static IombConfigProvider create(Provider setupProvider) {
        return new IombConfigProvider(setupProvider);
    }

    @Override
    public de.infonline.lib.iomb.measurements.iomb.config.a_2 get() {
        return provideConfig((Measurement.a_2) this.setupProvider.get());
    }
}
