/*
 * Produces a LibraryInfoBuilder from the Measurement.a_2 setup its provider supplies, constructing
 * a new builder on every get(). The setup type is the one MeasurementSetupProvider returns, so
 * that factory's output fits as this one's input.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.common.LibraryInfoBuilder;

import qi.Provider;
import app.injection.Factory;

public final class LibraryInfoBuilderProvider implements Factory {
    private final Provider setupProvider;

    public LibraryInfoBuilderProvider(Provider setupProvider) {
        this.setupProvider = setupProvider;
    }

    public static LibraryInfoBuilder newLibraryInfoBuilder(Measurement.a_2 setup) {
        return new LibraryInfoBuilder(setup);
    }

    public static LibraryInfoBuilderProvider create(Provider setupProvider) {
        return new LibraryInfoBuilderProvider(setupProvider);
    }

    @Override
    public LibraryInfoBuilder get() {
        return newLibraryInfoBuilder((Measurement.a_2) this.setupProvider.get());
    }
}
