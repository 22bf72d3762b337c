/*
 * Keeps five providers and resolves them only in get(), passing the database source, network
 * source, playable mapper, episode mapper and timeout rules, in that order, to the static
 * provideSearchRepository. That method calls DataModule.provideSearchRepository and throws
 * NullPointerException if it returns null. Because every dependency is a provider, constructing
 * the factory does no work on any data source.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.SearchRepository2;


/**
 * Builds the SearchRepository2 from the database and network sources, both the playable and episode
 * mappers, and timeout rules. No memory cache source is involved.
 */
public final class DataModule_ProvideSearchRepositoryFactory
    implements Factory<SearchRepository2>
{
    private final DataModule module;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    /**
     * The two mapper providers sit side by side; their order, playable then episode, is the same
     * in the constructor, create, the static method and the module call.
     */
    private final Provider<PlayableMapper> playableMapperProvider;
    private final Provider<EpisodeMapper> episodeMapperProvider;
    private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

    public DataModule_ProvideSearchRepositoryFactory(
      DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PlayableMapper> playableMapperProvider,
      Provider<EpisodeMapper> episodeMapperProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider)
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
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PlayableMapper> playableMapperProvider,
      Provider<EpisodeMapper> episodeMapperProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider)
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
     * Direct entry point for callers holding all five inputs; each parameter type differs, so a
     * misordered call fails to compile.
     */
    public static SearchRepository2 provideSearchRepository(
      DataModule module,
      DatabaseDataSource databaseDataSource,
      RadioNetworkDataSource networkDataSource,
      PlayableMapper playableMapper,
      EpisodeMapper episodeMapper,
      TimeoutRuleBase timeoutRuleBase)
    {
        return Preconditions.checkNotNullFromProvides(module.provideSearchRepository(
                databaseDataSource,
                networkDataSource,
                playableMapper,
                episodeMapper,
                timeoutRuleBase
            )
        );
    }

    @Override
    public SearchRepository2 get()
    {
        // Arguments are evaluated left to right: the module, then one get() per provider, with the
        // playable mapper before the episode mapper.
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
