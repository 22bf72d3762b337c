/*
 * Hands out the Application held by an AppModule, and Dagger's Preconditions throws if the module
 * returns null. Each get call reads the module again.
 */
package app.base;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

public final class ApplicationFactory implements Factory {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }

  @Override
  public Application get() {
    return proxyProvideApplication(module);
  }
}
