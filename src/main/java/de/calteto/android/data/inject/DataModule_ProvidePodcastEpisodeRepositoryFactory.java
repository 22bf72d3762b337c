package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import domain.EpisodeRepository;
import app.data.PreferenceStore;

import qi.a_2;

/**
 * Builds the EpisodeRepository from the database, network and memory-cache sources, an
 * EpisodeMapper, timeout rules and the preference store.
 */
public final class DataModule_ProvidePodcastEpisodeRepositoryFactory
    implements sd.b_2<EpisodeRepository>
{
    private final DataModule module;
    private final a_2<DatabaseDataSource> databaseDataSourceProvider;
    private final a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final a_2<MemoryCacheSource> memoryCacheProcessorProvider;
    private final a_2<EpisodeMapper> mapperProvider;
    private final a_2<TimeoutRuleBase> timeoutRulesProvider;
    /**
     * Unlike the playable and podcast repository factories, this one also takes a PreferenceStore.
     * It therefore depends on whichever preferences provider is bound.
     */
    private final a_2<PreferenceStore> preferencesProvider;

    public DataModule_ProvidePodcastEpisodeRepositoryFactory(
        DataModule module,
        a_2<DatabaseDataSource> databaseDataSourceProvider,
        a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        a_2<MemoryCacheSource> memoryCacheProcessorProvider,
        a_2<EpisodeMapper> mapperProvider,
        a_2<TimeoutRuleBase> timeoutRulesProvider,
        a_2<PreferenceStore> preferencesProvider
    )
    {
        this.module = module;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
        this.memoryCacheProcessorProvider = memoryCacheProcessorProvider;
        this.mapperProvider = mapperProvider;
        this.timeoutRulesProvider = timeoutRulesProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DataModule_ProvidePodcastEpisodeRepositoryFactory create(
        DataModule module,
        a_2<DatabaseDataSource> databaseDataSourceProvider,
        a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        a_2<MemoryCacheSource> memoryCacheProcessorProvider,
        a_2<EpisodeMapper> mapperProvider,
        a_2<TimeoutRuleBase> timeoutRulesProvider,
        a_2<PreferenceStore> preferencesProvider
    )
    {
        return new DataModule_ProvidePodcastEpisodeRepositoryFactory(
            module,
            databaseDataSourceProvider,
            radioNetworkDataSourceProvider,
            memoryCacheProcessorProvider,
            mapperProvider,
            timeoutRulesProvider,
            preferencesProvider
        );
    }

    /**
     * Static path for callers with ready instances. The six arguments go to the module in exactly
     * this order.
     */
    public static EpisodeRepository providePodcastEpisodeRepository(
        DataModule module,
        DatabaseDataSource databaseDataSource,
        RadioNetworkDataSource networkDataSource,
        MemoryCacheSource memoryCacheSource,
        EpisodeMapper mapper,
        TimeoutRuleBase timeoutRules,
        PreferenceStore preferences
    )
    {
        return sd.d_2.e(
            module.providePodcastEpisodeRepository(
                databaseDataSource,
                networkDataSource,
                memoryCacheSource,
                mapper,
                timeoutRules,
                preferences
            )
        );
    }

    @Override
    public EpisodeRepository get()
    {
        // Six providers are resolved per call, in field order. A provider that throws ends the
        // call before the module is reached, and no repository is produced.
        return providePodcastEpisodeRepository(
            module,
            databaseDataSourceProvider.get(),
            radioNetworkDataSourceProvider.get(),
            memoryCacheProcessorProvider.get(),
            mapperProvider.get(),
            timeoutRulesProvider.get(),
            preferencesProvider.get()
        );
    }
}
