package app.base;

import app.deeplink.DeepLinkHandler;

/**
 * Takes no providers; every get makes a new DeepLinkHandler through the module.
 */
public final class RegistryFactory implements sd.b_2 {
  private final AppModule module;

  public RegistryFactory(AppModule module) {
    this.module = module;
  }

  public static RegistryFactory create(AppModule module) {
    return new RegistryFactory(module);
  }

  public static DeepLinkHandler proxyProvideRegistry(AppModule instance) {
    return sd.d_2.e(instance.provideRegistry());
  }

  @Override
  public DeepLinkHandler get() {
    return proxyProvideRegistry(module);
  }
}
