/*
 * Creates t_2 objects. get() takes a Measurement.a_2 value and a moshi t_2 value from the two
 * stored providers and passes them to newTracker, which calls the constructor. Each call therefore
 * returns a new object.
 */
package app.di;

import app.injection.ScopedProvider;
import de.infonline.lib.iomb.measurements.Measurement;
import injection.DependencyProvider;

public final class MeasurementFactory implements ScopedProvider {
  private final DependencyProvider measurementProvider;

  private final DependencyProvider moshiProvider;

  public MeasurementFactory(DependencyProvider measurementProvider, DependencyProvider moshiProvider) {
    this.measurementProvider = measurementProvider;
    this.moshiProvider = moshiProvider;
  }

  public static de.infonline.lib.iomb.t_2 newTracker(Measurement.a_2 measurement, com.squareup.moshi.t_2 moshi) {
    return new de.infonline.lib.iomb.t_2(measurement, moshi);
  }

  public static MeasurementFactory create(DependencyProvider measurementProvider, DependencyProvider moshiProvider) {
    return new MeasurementFactory(measurementProvider, moshiProvider);
  }

  @Override
  public de.infonline.lib.iomb.t_2 get() {
    // A provider that yields another type fails here with ClassCastException, not at construction.
    return newTracker(((Measurement.a_2) measurementProvider.get()), ((com.squareup.moshi.t_2) moshiProvider.get()));
  }
}
