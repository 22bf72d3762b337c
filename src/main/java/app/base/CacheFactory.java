package app.base;

import app.ui.util.DeviceVolume;

/**
 * Takes no providers; every get makes a new DeviceVolume through the module.
 */
public final class CacheFactory implements sd.b_2 {
  private final AppModule module;

  public CacheFactory(AppModule module) {
    this.module = module;
  }

  public static CacheFactory create(AppModule module) {
    return new CacheFactory(module);
  }

  public static DeviceVolume proxyProvideCache(AppModule instance) {
    return sd.d_2.e(instance.provideCache());
  }

  @Override
  public DeviceVolume get() {
    return proxyProvideCache(module);
  }
}
