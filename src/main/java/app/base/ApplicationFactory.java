package app.base;

import android.app.Application;

/**
 * Supplies the Application held by the module; the module field is final, so every get returns
 * that same object.
 */
public final class ApplicationFactory implements sd.b_2 {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application proxyProvideApplication(AppModule instance) {
    return sd.d_2.e(instance.getApplication());
  }

  @Override
  public Application get() {
    return proxyProvideApplication(module);
  }
}
