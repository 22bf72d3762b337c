/*
 * Hands out the PlayableDao that DataModule.providePlayableDao derives from the AppDatabase
 * supplied by databaseProvider. get() asks the provider for a database on every call, and the
 * static helper rejects a null DAO with NullPointerException.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.PlayableDao;


public final class DataModule_ProvidePlayableDaoFactory
    implements Factory<PlayableDao>
{
    private final DataModule module;
    /**
     * Kept as a provider rather than a database, so the database is obtained only when get() runs,
     * not when the factory is built.
     */
    private final Provider<AppDatabase> databaseProvider;

    public DataModule_ProvidePlayableDaoFactory(
    DataModule module,
      Provider<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvidePlayableDaoFactory create(
    DataModule module,
    Provider<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvidePlayableDaoFactory(
    module,
        databaseProvider);
    }

    public static PlayableDao providePlayableDao(
    DataModule module,
      AppDatabase database)
    {
        return Preconditions.checkNotNullFromProvides(module.providePlayableDao(database));
    }

    @Override
    public PlayableDao get()
    {
        return providePlayableDao(
    module,
      databaseProvider.get());
    }
}
