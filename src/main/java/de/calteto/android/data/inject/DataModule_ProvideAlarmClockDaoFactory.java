/*
 * Supplies an AlarmClockDao by fetching a fresh AppDatabase from its provider on each get() and
 * passing it to DataModule.provideAlarmClockDao. The static create and provideAlarmClockDao let
 * callers build the factory or run the same lookup without an instance, and the result passes
 * through Preconditions.checkProvidesResult.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.AlarmClockDao;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideAlarmClockDaoFactory implements ScopedProvider
{
    private final DataModule module;

    private final Provider<AppDatabase> databaseProvider;

    public DataModule_ProvideAlarmClockDaoFactory(DataModule module,
        Provider<AppDatabase> databaseProvider)
    {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AlarmClockDao get() {
        // databaseProvider.get() runs on every call, so whether the same database, and so the same
        // DAO, comes back depends on that provider.
        return provideAlarmClockDao(module, databaseProvider.get());
    }

    public static DataModule_ProvideAlarmClockDaoFactory create(DataModule module,
            Provider<AppDatabase> databaseProvider) {
        return new DataModule_ProvideAlarmClockDaoFactory(module, databaseProvider);
    }

    public static AlarmClockDao provideAlarmClockDao(DataModule instance, AppDatabase db) {
        return Preconditions.checkProvidesResult(instance.provideAlarmClockDao(db));
    }
}
