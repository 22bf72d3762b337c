/*
 * Supplies DeviceVolume objects by calling AppModule.provideCache on every get, and Preconditions
 * rejects a null result. This class caches nothing itself.
 */
package app.base;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.ui.util.DeviceVolume;

public final class CacheFactory implements Factory {
  private final AppModule module;

  public CacheFactory(AppModule module) {
    this.module = module;
  }

  public static CacheFactory create(AppModule module) {
    return new CacheFactory(module);
  }

  public static DeviceVolume proxyProvideCache(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }

  @Override
  public DeviceVolume get() {
    return proxyProvideCache(module);
  }
}
