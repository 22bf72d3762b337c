package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import domain.PodcastRepository;

import qi.a_2;

/**
 * Builds the PodcastRepository from the three data sources, a PlayableMapper and timeout rules. It
 * takes no EpisodeMapper.
 */
public final class DataModule_ProvidePodcastRepositoryFactory
    implements sd.b_2<PodcastRepository>
{
    private final DataModule module;
    private final a_2<DatabaseDataSource> databaseDataSourceProvider;
    private final a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final a_2<MemoryCacheSource> memoryCacheProcessorProvider;
    /**
     * Named playableMapperProvider, but its value feeds the parameter called mapper in the static
     * method below.
     */
    private final a_2<PlayableMapper> playableMapperProvider;
    private final a_2<TimeoutRuleBase> timeoutRulesProvider;

    public DataModule_ProvidePodcastRepositoryFactory(
        DataModule module,
        a_2<DatabaseDataSource> databaseDataSourceProvider,
        a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        a_2<MemoryCacheSource> memoryCacheProcessorProvider,
        a_2<PlayableMapper> playableMapperProvider,
        a_2<TimeoutRuleBase> timeoutRulesProvider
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
        a_2<DatabaseDataSource> databaseDataSourceProvider,
        a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        a_2<MemoryCacheSource> memoryCacheProcessorProvider,
        a_2<PlayableMapper> playableMapperProvider,
        a_2<TimeoutRuleBase> timeoutRulesProvider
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
     * Static path for callers with ready instances. Nothing is resolved here, and the arguments
     * pass through in order.
     */
    public static PodcastRepository providePodcastRepository(
        DataModule module,
        DatabaseDataSource databaseDataSource,
        RadioNetworkDataSource networkDataSource,
        MemoryCacheSource memoryCacheSource,
        PlayableMapper mapper,
        TimeoutRuleBase timeoutRules
    )
    {
        return sd.d_2.e(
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
    public PodcastRepository get()
    {
        // Resolves all five providers on each call. A throwing provider ends the call before the
        // module runs.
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
