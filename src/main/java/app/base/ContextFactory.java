/*
 * Produces a Context by fetching an Application from the given provider and passing it to
 * AppModule.provideContext, then rejecting a null result.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;
import android.content.Context;

public final class ContextFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  public ContextFactory(AppModule module, Provider applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ContextFactory create(AppModule module, Provider applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }

  @Override
  public Context get() {
    // The provider is raw, so this cast throws ClassCastException at this call if the bound object
    // is not an Application.
    return proxyProvideContext(module, (Application) applicationProvider.get());
  }
}
