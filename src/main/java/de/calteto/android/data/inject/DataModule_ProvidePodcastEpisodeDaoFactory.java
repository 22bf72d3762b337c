/*
 * Hands out the EpisodeDao that DataModule.providePodcastEpisodeDao obtains from an AppDatabase.
 * The database is pulled from databaseProvider on each get(), and a null DAO raises
 * NullPointerException.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.EpisodeDao;


public final class DataModule_ProvidePodcastEpisodeDaoFactory
    implements Factory<EpisodeDao>
{
    private final DataModule module;
    private final Provider<AppDatabase> databaseProvider;

    public DataModule_ProvidePodcastEpisodeDaoFactory(
    DataModule module,
      Provider<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvidePodcastEpisodeDaoFactory create(
    DataModule module,
    Provider<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvidePodcastEpisodeDaoFactory(
    module,
        databaseProvider);
    }

    /**
     * Static form for callers that already have the database, skipping the provider.
     */
    public static EpisodeDao providePodcastEpisodeDao(
    DataModule module,
      AppDatabase database)
    {
        return Preconditions.checkNotNullFromProvides(module.providePodcastEpisodeDao(database));
    }

    @Override
    public EpisodeDao get()
    {
        // A failure inside databaseProvider.get() surfaces from this call before the module is
        // consulted.
        return providePodcastEpisodeDao(
    module,
      databaseProvider.get());
    }
}
