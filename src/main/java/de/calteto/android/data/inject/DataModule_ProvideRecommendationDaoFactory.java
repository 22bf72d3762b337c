package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.RecommendationDao;

import qi.a_2;

/**
 * Yields the RecommendationDao that the module obtains from an AppDatabase.
 */
public final class DataModule_ProvideRecommendationDaoFactory
    implements sd.b_2<RecommendationDao>
{
    private final DataModule module;
    private final a_2<AppDatabase> databaseProvider;

    public DataModule_ProvideRecommendationDaoFactory(
    DataModule module,
      a_2<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvideRecommendationDaoFactory create(
    DataModule module,
    a_2<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvideRecommendationDaoFactory(
    module,
        databaseProvider);
    }

    public static RecommendationDao provideRecommendationDao(
    DataModule module,
      AppDatabase database)
    {
        return sd.d_2.e(module.provideRecommendationDao(database));
    }

    @Override
    public RecommendationDao get()
    {
        // The database is resolved only when get() runs, so creating this factory does not open or
        // touch it.
        return provideRecommendationDao(
    module,
      databaseProvider.get());
    }
}
