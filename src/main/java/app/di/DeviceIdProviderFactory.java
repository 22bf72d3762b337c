/*
 * Supplies DeviceIdProvider objects. get() takes a Context from the stored javax.inject Provider
 * and wraps it in a new DeviceIdProvider, so each call gets its own lazily read ID.
 */
package app.di;

import android.content.Context;
import app.injection.ScopedProvider;
import javax.inject.Provider;

public final class DeviceIdProviderFactory implements ScopedProvider {
  private final Provider contextProvider;

  public DeviceIdProviderFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DeviceIdProvider newProvider(Context context) {
    return new DeviceIdProvider(context);
  }

  public static DeviceIdProviderFactory create(Provider contextProvider) {
    return new DeviceIdProviderFactory(contextProvider);
  }

  @Override
  public DeviceIdProvider get() {
    return newProvider(((Context) contextProvider.get()));
  }
}
