/*
 * Supplies the Executor from DataModule.provideExecutor, which takes no injected inputs.
 */
package de.calteto.android.data.inject;

import java.util.concurrent.Executor;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideExecutorFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideExecutorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // Each get() asks the module again; this class holds no Executor.
    return provideExecutor(module);
  }

  public static DataModule_ProvideExecutorFactory create(DataModule module) {
    return new DataModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(DataModule instance) {
    // Static form; the result passes through Preconditions.checkProvidesResult, then is cast.
    return (Executor) Preconditions.checkProvidesResult(instance.provideExecutor());
  }
}
