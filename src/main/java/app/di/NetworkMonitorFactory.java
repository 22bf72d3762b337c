/*
 * Creates NetworkMonitor objects. get() takes a Context and a TaskScheduler from the two providers
 * stored at construction and passes them to newNetworkMonitor, which calls the constructor. This
 * factory keeps no instance, so every get() produces a new monitor.
 */
package app.di;

import android.content.Context;

import app.injection.ScopedProvider;
import de.infonline.lib.iomb.measurements.common.network.NetworkMonitor;
import injection.DependencyProvider;
import reactive.TaskScheduler;

public final class NetworkMonitorFactory implements ScopedProvider {
  private final DependencyProvider contextProvider;

  private final DependencyProvider dispatcherProvider;

  public NetworkMonitorFactory(DependencyProvider contextProvider, DependencyProvider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static NetworkMonitor newNetworkMonitor(Context context, TaskScheduler dispatcher) {
    return new NetworkMonitor(context, dispatcher);
  }

  public static NetworkMonitorFactory create(DependencyProvider contextProvider,
      DependencyProvider dispatcherProvider) {
    return new NetworkMonitorFactory(contextProvider, dispatcherProvider);
  }

  @Override
  public NetworkMonitor get() {
    // The Context comes from the first provider and the scheduler from the second. A provider of
    // the wrong type fails at its cast.
    return newNetworkMonitor(((Context) contextProvider.get()), ((TaskScheduler) dispatcherProvider.get()));
  }
}
