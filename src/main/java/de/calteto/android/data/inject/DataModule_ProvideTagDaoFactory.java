/*
 * Yields a TagDao per get() call by obtaining an AppDatabase from its provider and passing it,
 * with the stored DataModule, to provideTagDao.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.TagDao;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTagDaoFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvideTagDaoFactory(DataModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DataModule_ProvideTagDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvideTagDaoFactory(module, databaseProvider);
  }

  /**
   * Calls the module's provideTagDao and returns the DAO via
   * Preconditions.checkNotNullFromProvides; it can be used without any provider.
   */
  public static TagDao provideTagDao(DataModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagDao(database));
  }

  @Override
  public TagDao get() {
    // No caching: a second call resolves the database and asks the module again.
    return provideTagDao(module, databaseProvider.get());
  }
}
