/*
 * Supplies an AlarmRepository by pulling a mapper and a DatabaseDataSource from their providers on
 * each get() and handing them to DataModule.provideAlarmClockDomain. The static create and
 * provideAlarmClockDomain offer the same path without a factory instance, and the result passes
 * through Preconditions.checkProvidesResult.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.mappers.AlarmClockMapper;

import app.data.AlarmRepository;
import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideAlarmClockDomainFactory implements ScopedProvider
{
    private final DataModule module;

    private final Provider<AlarmClockMapper> mapperProvider;

    /**
     * Despite its name, this provider yields the DatabaseDataSource, not the Room AppDatabase.
     */
    private final Provider<DatabaseDataSource> databaseProvider;

    public DataModule_ProvideAlarmClockDomainFactory(DataModule module,
        Provider<AlarmClockMapper> mapperProvider,
        Provider<DatabaseDataSource> databaseProvider)
    {
        this.module = module;
        this.mapperProvider = mapperProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AlarmRepository get() {
        // Arguments are passed mapper first, matching the module method's parameter order.
        return provideAlarmClockDomain(module, mapperProvider.get(), databaseProvider.get());
    }

    public static DataModule_ProvideAlarmClockDomainFactory create(DataModule module,
            Provider<AlarmClockMapper> mapperProvider,
            Provider<DatabaseDataSource> databaseProvider) {
        return new DataModule_ProvideAlarmClockDomainFactory(module, mapperProvider,
            databaseProvider);
    }

    public static AlarmRepository provideAlarmClockDomain(DataModule instance,
        AlarmClockMapper mapper, DatabaseDataSource databaseDataSource) {
        return Preconditions.checkProvidesResult(
            instance.provideAlarmClockDomain(mapper, databaseDataSource));
    }
}
