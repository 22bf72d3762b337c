package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import domain.SearchRepository;

import qi.a_2;

/**
 * Builds the SearchRepository from the database and network sources, both the playable and episode
 * mappers, and timeout rules. No memory cache source is involved.
 */
public final class DataModule_ProvideSearchRepositoryFactory
    implements sd.b_2<SearchRepository>
{
    private final DataModule module;
    private final a_2<DatabaseDataSource> databaseDataSourceProvider;
    private final a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final a_2<PlayableMapper> playableMapperProvider;
    private final a_2<EpisodeMapper> episodeMapperProvider;
    private final a_2<TimeoutRuleBase> timeoutRuleBaseProvider;

    public DataModule_ProvideSearchRepositoryFactory(
      DataModule module,
      a_2<DatabaseDataSource> databaseDataSourceProvider,
      a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      a_2<PlayableMapper> playableMapperProvider,
      a_2<EpisodeMapper> episodeMapperProvider,
      a_2<TimeoutRuleBase> timeoutRuleBaseProvider)
    {
        this.module = module;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
        this.playableMapperProvider = playableMapperProvider;
        this.episodeMapperProvider = episodeMapperProvider;
        this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
    }

    public static DataModule_ProvideSearchRepositoryFactory create(
      DataModule module,
      a_2<DatabaseDataSource> databaseDataSourceProvider,
      a_2<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      a_2<PlayableMapper> playableMapperProvider,
      a_2<EpisodeMapper> episodeMapperProvider,
      a_2<TimeoutRuleBase> timeoutRuleBaseProvider)
    {
        return new DataModule_ProvideSearchRepositoryFactory(
            module,
            databaseDataSourceProvider,
            radioNetworkDataSourceProvider,
            playableMapperProvider,
            episodeMapperProvider,
            timeoutRuleBaseProvider
        );
    }

    /**
     * The two mappers are distinct types, so the compiler rejects swapping them. The same holds
     * for the two data sources.
     */
    public static SearchRepository provideSearchRepository(
      DataModule module,
      DatabaseDataSource databaseDataSource,
      RadioNetworkDataSource networkDataSource,
      PlayableMapper playableMapper,
      EpisodeMapper episodeMapper,
      TimeoutRuleBase timeoutRuleBase)
    {
        return sd.d_2.e(module.provideSearchRepository(
                databaseDataSource,
                networkDataSource,
                playableMapper,
                episodeMapper,
                timeoutRuleBase
            )
        );
    }

    @Override
    public SearchRepository get()
    {
        // Five providers are resolved per call, in field order. An exception from any of them
        // propagates before the module is called.
        return provideSearchRepository(
          module,
          databaseDataSourceProvider.get(),
          radioNetworkDataSourceProvider.get(),
          playableMapperProvider.get(),
          episodeMapperProvider.get(),
          timeoutRuleBaseProvider.get()
        );
    }
}
