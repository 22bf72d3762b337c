package app.base;

import android.app.Application;
import android.content.Context;

/**
 * Supplies the Context by asking the module with the Application from the provider.
 */
public final class ContextFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  public ContextFactory(AppModule module, qi.a_2 applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module, qi.a_2 applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    return sd.d_2.e(instance.provideContext(application));
  }

  @Override
  public Context get() {
    // The Context is whatever the application provider yields, not the module's stored field.
    return proxyProvideContext(module, (Application) applicationProvider.get());
  }
}
