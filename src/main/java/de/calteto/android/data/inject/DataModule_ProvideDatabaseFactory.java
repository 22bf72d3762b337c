/*
 * Supplies the AppDatabase from DataModule.provideDatabase, which takes no injected inputs, so
 * this factory holds only the module.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class DataModule_ProvideDatabaseFactory implements ScopedProvider {
  private final DataModule module;

  public DataModule_ProvideDatabaseFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    // Every get() calls the module again; this class keeps no database instance of its own.
    return provideDatabase(module);
  }

  public static DataModule_ProvideDatabaseFactory create(DataModule module) {
    return new DataModule_ProvideDatabaseFactory(module);
  }

  public static AppDatabase provideDatabase(DataModule instance) {
    return (AppDatabase) Preconditions.checkProvidesResult(instance.provideDatabase());
  }
}
