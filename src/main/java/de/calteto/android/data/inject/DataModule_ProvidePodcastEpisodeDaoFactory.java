package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.EpisodeDao;

import qi.a_2;

/**
 * Yields the EpisodeDao that the module obtains from an AppDatabase.
 */
public final class DataModule_ProvidePodcastEpisodeDaoFactory
    implements sd.b_2<EpisodeDao>
{
    private final DataModule module;
    private final a_2<AppDatabase> databaseProvider;

    public DataModule_ProvidePodcastEpisodeDaoFactory(
    DataModule module,
      a_2<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvidePodcastEpisodeDaoFactory create(
    DataModule module,
    a_2<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvidePodcastEpisodeDaoFactory(
    module,
        databaseProvider);
    }

    public static EpisodeDao providePodcastEpisodeDao(
    DataModule module,
      AppDatabase database)
    {
        return sd.d_2.e(module.providePodcastEpisodeDao(database));
    }

    @Override
    public EpisodeDao get()
    {
        // The database provider is only asked at get() time, so constructing this factory has no
        // database side effect.
        return providePodcastEpisodeDao(
    module,
      databaseProvider.get());
    }
}
