/*
 * Produces a MemoryMonitor by reading a PreferenceStore from its provider and passing it to
 * AppModule.provideService. It throws if the module returns null.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.data.PreferenceStore;
import app.ui.util.MemoryMonitor;

public final class ServiceFactory implements Factory {
  private final AppModule module;

  private final Provider preferenceStoreProvider;

  public ServiceFactory(AppModule module, Provider preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ServiceFactory create(AppModule module, Provider preferenceStoreProvider) {
    return new ServiceFactory(module, preferenceStoreProvider);
  }

  public static MemoryMonitor proxyProvideService(AppModule instance,
      PreferenceStore preferenceStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(preferenceStore));
  }

  @Override
  public MemoryMonitor get() {
    // The provider is queried on every call and its result cast, so a provider of another type
    // fails here with ClassCastException.
    return proxyProvideService(module, (PreferenceStore) preferenceStoreProvider.get());
  }
}
