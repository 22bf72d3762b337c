package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.PlayerStateMapper;

import app.data.PlaybackController;

import qi.a_2;

/**
 * Supplies a PlaybackController through the module's providePlayerRepository. It is built from a
 * PlayerStateMapper, the database source, and the episode and playable mappers.
 */
public final class DataModule_ProvidePlayerRepositoryFactory
    implements sd.b_2<PlaybackController>
{
    private final DataModule module;
    private final a_2<PlayerStateMapper> mapperProvider;
    private final a_2<DatabaseDataSource> databaseDataSourceProvider;
    private final a_2<EpisodeMapper> episodeMapperProvider;
    private final a_2<PlayableMapper> playableMapperProvider;

    public DataModule_ProvidePlayerRepositoryFactory(
    DataModule module,
      a_2<PlayerStateMapper> mapperProvider,
      a_2<DatabaseDataSource> databaseDataSourceProvider,
      a_2<EpisodeMapper> episodeMapperProvider,
      a_2<PlayableMapper> playableMapperProvider)
    {
        this.module = module;
        this.mapperProvider = mapperProvider;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.episodeMapperProvider = episodeMapperProvider;
        this.playableMapperProvider = playableMapperProvider;
    }

    public static DataModule_ProvidePlayerRepositoryFactory create(
    DataModule module,
    a_2<PlayerStateMapper> mapperProvider,
    a_2<DatabaseDataSource> databaseDataSourceProvider,
    a_2<EpisodeMapper> episodeMapperProvider,
    a_2<PlayableMapper> playableMapperProvider)
    {
        return new DataModule_ProvidePlayerRepositoryFactory(
    module,
        mapperProvider,
        databaseDataSourceProvider,
        episodeMapperProvider,
        playableMapperProvider);
    }

    /**
     * Here mapper is the PlayerStateMapper. The other two mappers are named after their own types.
     */
    public static PlaybackController providePlayerRepository(
    DataModule module,
      PlayerStateMapper mapper,
    DatabaseDataSource databaseDataSource,
    EpisodeMapper episodeMapper,
    PlayableMapper playableMapper)
    {
        return sd.d_2.e(module.providePlayerRepository(
            mapper, databaseDataSource, episodeMapper, playableMapper));
    }

    @Override
    public PlaybackController get()
    {
        // All four providers are resolved on each call, in the order the module method takes them.
        // A provider that throws stops the call before the module runs.
        return providePlayerRepository(
    module,
      mapperProvider.get(),
        databaseDataSourceProvider.get(),
          episodeMapperProvider.get(),
            playableMapperProvider.get());
    }
}
