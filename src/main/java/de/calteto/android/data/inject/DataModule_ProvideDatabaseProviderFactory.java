/*
 * Supplies the ExoPlayer DatabaseProvider from DataModule.provideDatabaseProvider, which takes no
 * injected inputs, so only the module is held.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.database.DatabaseProvider;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideDatabaseProviderFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideDatabaseProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DatabaseProvider get() {
    // Holds no instance itself: each get() calls the module again and returns its result.
    return provideDatabaseProvider(module);
  }

  public static DataModule_ProvideDatabaseProviderFactory create(DataModule module) {
    return new DataModule_ProvideDatabaseProviderFactory(module);
  }

  /**
   * Static form for callers holding the module; the result passes through
   * Preconditions.checkProvidesResult, then is cast.
   */
  public static DatabaseProvider provideDatabaseProvider(DataModule instance) {
    return (DatabaseProvider) Preconditions.checkProvidesResult(instance.provideDatabaseProvider());
  }
}
