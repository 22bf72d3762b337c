/*
 * Provides processor a_2 objects. Seven providers are stored at construction. get() takes a value
 * from each, casts it to the measurement, scheduler, moshi, library-info, common, Clock and r_2
 * types, and passes them to newProcessor, which constructs a new processor on every call. Sharing
 * of those inputs depends on the providers passed to create().
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.common.LibraryInfoBuilder;
import app.injection.ScopedProvider;
import injection.DependencyProvider;
import reactive.TaskScheduler;

public final class ProcessorFactory implements ScopedProvider {
  private final DependencyProvider measurementProvider;

  private final DependencyProvider dispatcherProvider;

  private final DependencyProvider moshiProvider;

  private final DependencyProvider libraryInfoProvider;

  private final DependencyProvider commonProvider;

  private final DependencyProvider clockProvider;

  private final DependencyProvider monitorProvider;

  /**
   * Every field has the same DependencyProvider type, so passing providers in the wrong order
   * compiles and only fails at the casts in get().
   */
  public ProcessorFactory(DependencyProvider measurementProvider, DependencyProvider dispatcherProvider,
      DependencyProvider moshiProvider, DependencyProvider libraryInfoProvider, DependencyProvider commonProvider,
      DependencyProvider clockProvider, DependencyProvider monitorProvider) {
    this.measurementProvider = measurementProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.moshiProvider = moshiProvider;
    this.libraryInfoProvider = libraryInfoProvider;
    this.commonProvider = commonProvider;
    this.clockProvider = clockProvider;
    this.monitorProvider = monitorProvider;
  }

  /**
   * Being static, this lets callers build a processor from ready values without a factory. The
   * Clock argument supplies the current time through Instant.now().
   */
  public static de.infonline.lib.iomb.measurements.iomb.processor.a_2 newProcessor(Measurement.a_2 measurement,
      TaskScheduler dispatcher, com.squareup.moshi.t_2 moshi, LibraryInfoBuilder libraryInfoBuilder,
      de.infonline.lib.iomb.measurements.common.a_2 common, Clock clock,
      de.infonline.lib.iomb.r_2 monitor) {
    return new de.infonline.lib.iomb.measurements.iomb.processor.a_2(measurement, dispatcher, moshi, libraryInfoBuilder, common, clock, monitor);
  }

  public static ProcessorFactory create(DependencyProvider measurementProvider, DependencyProvider dispatcherProvider,
      DependencyProvider moshiProvider, DependencyProvider libraryInfoProvider, DependencyProvider commonProvider,
      DependencyProvider clockProvider, DependencyProvider monitorProvider) {
    return new ProcessorFactory(measurementProvider, dispatcherProvider, moshiProvider, libraryInfoProvider, commonProvider, clockProvider, monitorProvider);
  }

  @Override
  public de.infonline.lib.iomb.measurements.iomb.processor.a_2 get() {
    // Providers are queried left to right, measurement first and monitor last. An exception from
    // one provider stops the providers after it from being queried.
    return newProcessor(((Measurement.a_2) measurementProvider.get()), ((TaskScheduler) dispatcherProvider.get()), ((com.squareup.moshi.t_2) moshiProvider.get()), ((LibraryInfoBuilder) libraryInfoProvider.get()), ((de.infonline.lib.iomb.measurements.common.a_2) commonProvider.get()), ((Clock) clockProvider.get()), ((de.infonline.lib.iomb.r_2) monitorProvider.get()));
  }
}
