/*
 * Provider that obtains the playlist DAO on each get call by passing the database from
 * databaseProvider to the module's providePlaylistDao.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.PlaylistDao;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidePlaylistDaoFactory implements Provider<PlaylistDao> {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvidePlaylistDaoFactory(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlaylistDao get() {
    return providePlaylistDao(module, databaseProvider.get());
  }

  public static DataModule_ProvidePlaylistDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvidePlaylistDaoFactory(module, databaseProvider);
  }

  public static PlaylistDao providePlaylistDao(DataModule instance, AppDatabase database) {
    // A null DAO from the module becomes a NullPointerException with this message instead of being
    // returned.
    return Objects.requireNonNull(instance.providePlaylistDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
