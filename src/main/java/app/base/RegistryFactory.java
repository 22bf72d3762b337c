/*
 * Supplies DeepLinkHandler objects by calling AppModule.provideRegistry on every get. It needs no
 * input besides the module, and Preconditions rejects a null result.
 */
package app.base;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.deeplink.DeepLinkHandler;

public final class RegistryFactory implements Factory {
  private final AppModule module;

  public RegistryFactory(AppModule module) {
    this.module = module;
  }

  public static RegistryFactory create(AppModule module) {
    return new RegistryFactory(module);
  }

  public static DeepLinkHandler proxyProvideRegistry(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegistry());
  }

  @Override
  public DeepLinkHandler get() {
    return proxyProvideRegistry(module);
  }
}
