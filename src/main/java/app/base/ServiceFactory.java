package app.base;

import app.data.PreferenceStore;
import app.ui.util.MemoryMonitor;

/**
 * Supplies the MemoryMonitor; only the preference store is needed.
 */
public final class ServiceFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 preferenceStoreProvider;

  public ServiceFactory(AppModule module, qi.a_2 preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ServiceFactory create(AppModule module, qi.a_2 preferenceStoreProvider) {
    return new ServiceFactory(module, preferenceStoreProvider);
  }

  public static MemoryMonitor proxyProvideService(AppModule instance,
      PreferenceStore preferenceStore) {
    return sd.d_2.e(instance.provideService(preferenceStore));
  }

  @Override
  public MemoryMonitor get() {
    // Each call makes a new MemoryMonitor. A provider of the wrong type throws ClassCastException
    // here.
    return proxyProvideService(module, (PreferenceStore) preferenceStoreProvider.get());
  }
}
