package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.PlayableDao;

import qi.a_2;

/**
 * Yields the PlayableDao that the module obtains from an AppDatabase.
 */
public final class DataModule_ProvidePlayableDaoFactory
    implements sd.b_2<PlayableDao>
{
    private final DataModule module;
    private final a_2<AppDatabase> databaseProvider;

    public DataModule_ProvidePlayableDaoFactory(
    DataModule module,
      a_2<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvidePlayableDaoFactory create(
    DataModule module,
    a_2<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvidePlayableDaoFactory(
    module,
        databaseProvider);
    }

    public static PlayableDao providePlayableDao(
    DataModule module,
      AppDatabase database)
    {
        return sd.d_2.e(module.providePlayableDao(database));
    }

    @Override
    public PlayableDao get()
    {
        // The database is resolved at each get(), not at construction, so building this factory
        // does not touch the database.
        return providePlayableDao(
    module,
      databaseProvider.get());
    }
}
