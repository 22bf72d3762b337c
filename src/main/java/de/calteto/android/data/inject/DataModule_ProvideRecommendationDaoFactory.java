/*
 * Hands out the RecommendationDao that DataModule.provideRecommendationDao derives from an
 * AppDatabase, in the same shape as the playable and episode DAO factories: it stores the
 * provider, resolves it in get(), delegates, then rejects a null result.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.RecommendationDao;


public final class DataModule_ProvideRecommendationDaoFactory
    implements Factory<RecommendationDao>
{
    private final DataModule module;
    private final Provider<AppDatabase> databaseProvider;

    public DataModule_ProvideRecommendationDaoFactory(
    DataModule module,
      Provider<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static DataModule_ProvideRecommendationDaoFactory create(
    DataModule module,
    Provider<AppDatabase> databaseProvider)
    {
        return new DataModule_ProvideRecommendationDaoFactory(
    module,
        databaseProvider);
    }

    /**
     * Callers that already hold the database can call this directly; a null DAO still raises
     * NullPointerException.
     */
    public static RecommendationDao provideRecommendationDao(
    DataModule module,
      AppDatabase database)
    {
        return Preconditions.checkNotNullFromProvides(module.provideRecommendationDao(database));
    }

    @Override
    public RecommendationDao get()
    {
        // The database provider is consulted anew on each call.
        return provideRecommendationDao(
    module,
      databaseProvider.get());
    }
}
