/*
 * Provides common-measurement a_2 objects. Seven providers are stored at construction. get() takes
 * one value from each, casts it to the type newCommon expects and passes all seven to that method,
 * which calls the constructor. Each get() therefore builds a new instance, and whether its
 * dependencies are shared depends only on the providers passed to create().
 */
package app.di;

import android.content.Context;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.measurements.common.network.NetworkMonitor;
import app.injection.ScopedProvider;
import injection.DependencyProvider;

public final class CommonMeasurementFactory implements ScopedProvider {
  private final DependencyProvider measurementProvider;

  private final DependencyProvider contextProvider;

  private final DependencyProvider queryProvider;

  private final DependencyProvider monitorProvider;

  private final DependencyProvider deviceInfoProvider;

  private final DependencyProvider deviceInfo2Provider;

  private final DependencyProvider listenerProvider;

  /**
   * The argument order is the contract: create(), this constructor and newCommon all take the same
   * seven items in the same sequence. Swapping two providers of different types is caught only as
   * a ClassCastException inside get().
   */
  public CommonMeasurementFactory(DependencyProvider measurementProvider, DependencyProvider contextProvider,
      DependencyProvider queryProvider, DependencyProvider monitorProvider, DependencyProvider deviceInfoProvider,
      DependencyProvider deviceInfo2Provider, DependencyProvider listenerProvider) {
    this.measurementProvider = measurementProvider;
    this.contextProvider = contextProvider;
    this.queryProvider = queryProvider;
    this.monitorProvider = monitorProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.deviceInfo2Provider = deviceInfo2Provider;
    this.listenerProvider = listenerProvider;
  }

  /**
   * Being static, this lets callers that already hold the seven values build the object without a
   * factory instance. Here queryProvider is a DeviceIdProvider value, not a provider wrapper.
   */
  public static de.infonline.lib.iomb.measurements.common.a_2 newCommon(Measurement.a_2 measurement, Context context,
      DeviceIdProvider queryProvider, NetworkMonitor monitor, de.infonline.lib.iomb.n_2 deviceInfo,
      DeviceInfo deviceInfo2, de.infonline.lib.iomb.r_2 listener) {
    return new de.infonline.lib.iomb.measurements.common.a_2(measurement, context, queryProvider, monitor, deviceInfo, deviceInfo2, listener);
  }

  public static CommonMeasurementFactory create(DependencyProvider measurementProvider,
      DependencyProvider contextProvider, DependencyProvider queryProvider, DependencyProvider monitorProvider,
      DependencyProvider deviceInfoProvider, DependencyProvider deviceInfo2Provider, DependencyProvider listenerProvider) {
    return new CommonMeasurementFactory(measurementProvider, contextProvider, queryProvider, monitorProvider, deviceInfoProvider, deviceInfo2Provider, listenerProvider);
  }

  @Override
  public de.infonline.lib.iomb.measurements.common.a_2 get() {
    // Java evaluates arguments left to right, so the providers are queried in field order,
    // measurement first and listener last. If one provider throws, the ones after it are not
    // queried.
    return newCommon(((Measurement.a_2) measurementProvider.get()), ((Context) contextProvider.get()), ((DeviceIdProvider) queryProvider.get()), ((NetworkMonitor) monitorProvider.get()), ((de.infonline.lib.iomb.n_2) deviceInfoProvider.get()), ((DeviceInfo) deviceInfo2Provider.get()), ((de.infonline.lib.iomb.r_2) listenerProvider.get()));
  }
}
