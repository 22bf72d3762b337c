/*
 * Serves a ScreenStateSource by calling DataModule.provideUserStateRepository, which takes no
 * arguments, so only the module reference is kept.
 */
package de.calteto.android.data.inject;

import app.data.ScreenStateSource;
import dagger.internal.Factory;
import app.injection.Preconditions;

public final class DataModule_ProvideUserStateRepositoryFactory implements Factory {
  private final DataModule module;

  public DataModule_ProvideUserStateRepositoryFactory(DataModule module) {
    this.module = module;
  }

  public static DataModule_ProvideUserStateRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideUserStateRepositoryFactory(module);
  }

  /**
   * The return type is ScreenStateSource; the module's value passes through
   * Preconditions.checkNotNullFromProvides before it reaches the caller.
   */
  public static ScreenStateSource provideUserStateRepository(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserStateRepository());
  }

  @Override
  public ScreenStateSource get() {
    return provideUserStateRepository(module);
  }
}
