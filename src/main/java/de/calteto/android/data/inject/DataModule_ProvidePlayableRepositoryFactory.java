/*
 * Holds one provider per repository input and resolves them only when get() is called, so building
 * this factory touches no database, network or cache. get() passes the five resolved values, with
 * the module, to the static providePlayableRepository, which delegates to DataModule and rejects a
 * null repository. Callers that already hold the inputs can use the static method directly and
 * skip the providers.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.PlayableRepository2;


/**
 * Combines three data sources (database, network, memory cache), a PlayableMapper and timeout
 * rules into the PlayableRepository2 that the module provides.
 */
public final class DataModule_ProvidePlayableRepositoryFactory
    implements Factory<PlayableRepository2>
{
    /**
     * Module whose providePlayableRepository does the actual construction; it is not null-checked
     * here, so a null module fails on the first get().
     */
    private final DataModule module;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final Provider<MemoryCacheSource> memoryCacheProcessorProvider;
    private final Provider<PlayableMapper> mapperProvider;
    private final Provider<TimeoutRuleBase> timeoutRulesProvider;

    public DataModule_ProvidePlayableRepositoryFactory(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<PlayableMapper> mapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider
    )
    {
        this.module = module;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
        this.memoryCacheProcessorProvider = memoryCacheProcessorProvider;
        this.mapperProvider = mapperProvider;
        this.timeoutRulesProvider = timeoutRulesProvider;
    }

    public static DataModule_ProvidePlayableRepositoryFactory create(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<PlayableMapper> mapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider
    )
    {
        return new DataModule_ProvidePlayableRepositoryFactory(
            module,
            databaseDataSourceProvider,
            radioNetworkDataSourceProvider,
            memoryCacheProcessorProvider,
            mapperProvider,
            timeoutRulesProvider
        );
    }

    /**
     * Parameter order must match DataModule.providePlayableRepository: database, network, memory
     * cache, mapper, timeout rules. All five types are distinct, so a misordered call fails to
     * compile instead of miswiring.
     */
    public static PlayableRepository2 providePlayableRepository(
        DataModule module,
        DatabaseDataSource databaseDataSource,
        RadioNetworkDataSource networkDataSource,
        MemoryCacheSource memoryCacheSource,
        PlayableMapper mapper,
        TimeoutRuleBase timeoutRules
    )
    {
        return Preconditions.checkNotNullFromProvides(
            module.providePlayableRepository(
                databaseDataSource,
                networkDataSource,
                memoryCacheSource,
                mapper,
                timeoutRules
            )
        );
    }

    @Override
    public PlayableRepository2 get()
    {
        // Each provider is called once per get() in argument order, database first and timeout
        // rules last; a provider that throws stops the call before the module is reached.
        return providePlayableRepository(
            module,
            databaseDataSourceProvider.get(),
            radioNetworkDataSourceProvider.get(),
            memoryCacheProcessorProvider.get(),
            mapperProvider.get(),
            timeoutRulesProvider.get()
        );
    }
}
