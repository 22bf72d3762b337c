/*
 * Builds a StateDao each time get() runs by resolving an AppDatabase from its provider and asking
 * the held DataModule's provideStateDao for the DAO.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.StateDao;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStateDaoFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Only stores the module and the provider; no database is requested until get() runs.
   */
  public DataModule_ProvideStateDaoFactory(DataModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DataModule_ProvideStateDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvideStateDaoFactory(module, databaseProvider);
  }

  /**
   * Shared path for get() and for callers that already have a database; the module's result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static StateDao provideStateDao(DataModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideStateDao(database));
  }

  @Override
  public StateDao get() {
    return provideStateDao(module, databaseProvider.get());
  }
}
