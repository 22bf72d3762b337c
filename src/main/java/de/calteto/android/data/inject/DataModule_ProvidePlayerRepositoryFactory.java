/*
 * Assembles a PlaybackController from a PlayerStateMapper, the DatabaseDataSource, an
 * EpisodeMapper and a PlayableMapper through DataModule.providePlayerRepository. The four
 * providers are stored at construction and resolved only inside get(), one call each, then passed
 * on through the static method, which throws NullPointerException if the module returns null. No
 * network source or timeout rules are involved.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.PlayerStateMapper;

import app.data.PlaybackController;


public final class DataModule_ProvidePlayerRepositoryFactory
    implements Factory<PlaybackController>
{
    private final DataModule module;
    /**
     * Supplies the first argument of the module call; it is the player-state mapper, separate from
     * the episode and playable mappers below.
     */
    private final Provider<PlayerStateMapper> mapperProvider;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<EpisodeMapper> episodeMapperProvider;
    private final Provider<PlayableMapper> playableMapperProvider;

    public DataModule_ProvidePlayerRepositoryFactory(
    DataModule module,
      Provider<PlayerStateMapper> mapperProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<EpisodeMapper> episodeMapperProvider,
      Provider<PlayableMapper> playableMapperProvider)
    {
        this.module = module;
        this.mapperProvider = mapperProvider;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.episodeMapperProvider = episodeMapperProvider;
        this.playableMapperProvider = playableMapperProvider;
    }

    public static DataModule_ProvidePlayerRepositoryFactory create(
    DataModule module,
    Provider<PlayerStateMapper> mapperProvider,
    Provider<DatabaseDataSource> databaseDataSourceProvider,
    Provider<EpisodeMapper> episodeMapperProvider,
    Provider<PlayableMapper> playableMapperProvider)
    {
        return new DataModule_ProvidePlayerRepositoryFactory(
    module,
        mapperProvider,
        databaseDataSourceProvider,
        episodeMapperProvider,
        playableMapperProvider);
    }

    /**
     * Static entry point for callers holding ready instances; given the same inputs it yields what
     * get() would.
     */
    public static PlaybackController providePlayerRepository(
    DataModule module,
      PlayerStateMapper mapper,
    DatabaseDataSource databaseDataSource,
    EpisodeMapper episodeMapper,
    PlayableMapper playableMapper)
    {
        return Preconditions.checkNotNullFromProvides(module.providePlayerRepository(
            mapper, databaseDataSource, episodeMapper, playableMapper));
    }

    @Override
    public PlaybackController get()
    {
        // Providers are asked in argument order, so the state mapper is obtained before the
        // database source and both mappers.
        return providePlayerRepository(
    module,
      mapperProvider.get(),
        databaseDataSourceProvider.get(),
          episodeMapperProvider.get(),
            playableMapperProvider.get());
    }
}
