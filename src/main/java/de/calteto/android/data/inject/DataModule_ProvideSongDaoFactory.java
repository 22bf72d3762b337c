/*
 * Produces a SongDao on demand: get() pulls an AppDatabase from its provider and passes it, with
 * the stored DataModule, to the static provideSongDao.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.SongDao;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSongDaoFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvideSongDaoFactory(DataModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DataModule_ProvideSongDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvideSongDaoFactory(module, databaseProvider);
  }

  /**
   * Delegates to DataModule.provideSongDao and returns its value through the
   * Preconditions.checkNotNullFromProvides call.
   */
  public static SongDao provideSongDao(DataModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideSongDao(database));
  }

  @Override
  public SongDao get() {
    // The database provider is consulted anew on each call, not once in the constructor.
    return provideSongDao(module, databaseProvider.get());
  }
}
