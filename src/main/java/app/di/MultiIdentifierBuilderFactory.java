/*
 * Supplies MultiIdentifierBuilder objects. Five providers are stored at construction. get() takes
 * a value from each, casts it to the moshi t_2, LibraryInfoBuilder, common a_2, TaskScheduler and
 * Measurement.a_2 types, and passes them to newBuilder, which constructs a new builder on every
 * call. Any sharing of those inputs comes from the providers passed to create().
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.common.LibraryInfoBuilder;
import de.infonline.lib.iomb.measurements.common.MultiIdentifierBuilder;
import injection.DependencyProvider;
import app.injection.ScopedProvider;
import reactive.TaskScheduler;

public final class MultiIdentifierBuilderFactory implements ScopedProvider {
  private final DependencyProvider moshiProvider;

  private final DependencyProvider libraryInfoProvider;

  private final DependencyProvider commonProvider;

  private final DependencyProvider dispatcherProvider;

  private final DependencyProvider measurementProvider;

  /**
   * The provider order here must match newBuilder's parameter order. A swap compiles fine, because
   * every field has the same DependencyProvider type, and fails only at the casts in get().
   */
  public MultiIdentifierBuilderFactory(DependencyProvider moshiProvider, DependencyProvider libraryInfoProvider,
      DependencyProvider commonProvider, DependencyProvider dispatcherProvider, DependencyProvider measurementProvider) {
    this.moshiProvider = moshiProvider;
    this.libraryInfoProvider = libraryInfoProvider;
    this.commonProvider = commonProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.measurementProvider = measurementProvider;
  }

  public static MultiIdentifierBuilder newBuilder(com.squareup.moshi.t_2 moshi, LibraryInfoBuilder infoBuilder,
      de.infonline.lib.iomb.measurements.common.a_2 common, TaskScheduler dispatcher, Measurement.a_2 measurement) {
    return new MultiIdentifierBuilder(moshi, infoBuilder, common, dispatcher, measurement);
  }

  public static MultiIdentifierBuilderFactory create(DependencyProvider moshiProvider,
      DependencyProvider libraryInfoProvider, DependencyProvider commonProvider, DependencyProvider dispatcherProvider,
      DependencyProvider measurementProvider) {
    return new MultiIdentifierBuilderFactory(moshiProvider, libraryInfoProvider, commonProvider,
        dispatcherProvider, measurementProvider);
  }

  @Override
  public MultiIdentifierBuilder get() {
    // Arguments are evaluated left to right, so the moshi provider is queried first and the
    // measurement provider last. An exception from one provider stops the providers after it from
    // being queried.
    return newBuilder(((com.squareup.moshi.t_2) moshiProvider.get()), ((LibraryInfoBuilder) libraryInfoProvider.get()), ((de.infonline.lib.iomb.measurements.common.a_2) commonProvider.get()), ((TaskScheduler) dispatcherProvider.get()), ((Measurement.a_2) measurementProvider.get()));
  }
}
