/*
 * Creates n_2 objects on demand. get() fetches a Context and a TaskScheduler, in that order, from
 * the two providers stored at construction and passes them to newDeviceInfo, which calls the
 * constructor. Nothing is cached here, so every get() returns a new object, and a provider of the
 * wrong type fails at the cast.
 */
package app.di;

import android.content.Context;
import app.injection.ScopedProvider;
import injection.DependencyProvider;
import reactive.TaskScheduler;

public final class DeviceInfoFactory implements ScopedProvider {
  private final DependencyProvider contextProvider;

  private final DependencyProvider dispatcherProvider;

  public DeviceInfoFactory(DependencyProvider contextProvider, DependencyProvider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static de.infonline.lib.iomb.n_2 newDeviceInfo(Context context, TaskScheduler dispatcher) {
    return new de.infonline.lib.iomb.n_2(context, dispatcher);
  }

  public static DeviceInfoFactory create(DependencyProvider contextProvider, DependencyProvider dispatcherProvider) {
    return new DeviceInfoFactory(contextProvider, dispatcherProvider);
  }

  @Override
  public de.infonline.lib.iomb.n_2 get() {
    return newDeviceInfo(((Context) contextProvider.get()), ((TaskScheduler) dispatcherProvider.get()));
  }
}
