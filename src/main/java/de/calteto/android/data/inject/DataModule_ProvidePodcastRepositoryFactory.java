/*
 * Wires five providers into a PodcastRepository2. get() resolves each in turn and passes the
 * results, with the module, to providePodcastRepository, which calls DataModule and refuses null.
 * Its inputs match those of the playable repository factory type for type; only the module method
 * called differs.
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

import app.data.PodcastRepository2;


/**
 * Builds the PodcastRepository2 from the three data sources, a PlayableMapper and timeout rules. It
 * takes no EpisodeMapper.
 */
public final class DataModule_ProvidePodcastRepositoryFactory
    implements Factory<PodcastRepository2>
{
    /**
     * Module whose providePodcastRepository builds the result; stored unchecked, so a null module
     * surfaces as NullPointerException in get().
     */
    private final DataModule module;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final Provider<MemoryCacheSource> memoryCacheProcessorProvider;
    /**
     * Passed to the module as the mapper argument; it is the same PlayableMapper type the playable
     * repository uses.
     */
    private final Provider<PlayableMapper> playableMapperProvider;
    private final Provider<TimeoutRuleBase> timeoutRulesProvider;

    public DataModule_ProvidePodcastRepositoryFactory(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<PlayableMapper> playableMapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider
    )
    {
        this.module = module;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
        this.memoryCacheProcessorProvider = memoryCacheProcessorProvider;
        this.playableMapperProvider = playableMapperProvider;
        this.timeoutRulesProvider = timeoutRulesProvider;
    }

    public static DataModule_ProvidePodcastRepositoryFactory create(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<PlayableMapper> playableMapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider
    )
    {
        return new DataModule_ProvidePodcastRepositoryFactory(
            module,
            databaseDataSourceProvider,
            radioNetworkDataSourceProvider,
            memoryCacheProcessorProvider,
            playableMapperProvider,
            timeoutRulesProvider
        );
    }

    /**
     * Argument order database, network, memory cache, mapper, timeout rules mirrors the module
     * method; callers holding ready instances can call this directly.
     */
    public static PodcastRepository2 providePodcastRepository(
        DataModule module,
        DatabaseDataSource databaseDataSource,
        RadioNetworkDataSource networkDataSource,
        MemoryCacheSource memoryCacheSource,
        PlayableMapper mapper,
        TimeoutRuleBase timeoutRules
    )
    {
        return Preconditions.checkNotNullFromProvides(
            module.providePodcastRepository(
                databaseDataSource,
                networkDataSource,
                memoryCacheSource,
                mapper,
                timeoutRules
            )
        );
    }

    @Override
    public PodcastRepository2 get()
    {
        // Providers are resolved fresh on every call and nothing is stored here, so two get()
        // calls make two module calls.
        return providePodcastRepository(
            module,
            databaseDataSourceProvider.get(),
            radioNetworkDataSourceProvider.get(),
            memoryCacheProcessorProvider.get(),
            playableMapperProvider.get(),
            timeoutRulesProvider.get()
        );
    }
}
