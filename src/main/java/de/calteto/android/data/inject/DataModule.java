/*
 * Builds the data layer's objects for dependency injection; each provide method constructs one
 * object from its arguments plus the Context given to the constructor, and the
 * DataModule_Provide*Factory classes call these methods. Room DAOs come from one AppDatabase and
 * are bundled into DatabaseDataSource. That source, the network and memory sources, the mappers
 * and TimeoutRuleBase then feed the repositories, which are returned under their app.data
 * interface types. For media, provideCacheDataSourceFactory asks getHttpFactory for a Cronet,
 * OkHttp or default HTTP stack, chosen by a stored preference, and wraps it in a CacheDataSource
 * over the download SimpleCache. Apart from the Context the module holds no state, so the caller
 * decides whether instances are shared.
 */
package de.calteto.android.data.inject;

import android.app.AlarmManager;
import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;

import app.data.AlarmRepository;
import app.data.DownloadProgressStore;
import app.data.EpisodeRepository2;
import app.data.HighlightRepository;
import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PodcastRepository2;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.data.ScreenStateSource;
import app.data.SearchRepository2;
import app.data.SongRepository;
import app.data.StationRepository2;
import app.data.TagRepository2;

import app.consent.ConsentController;

import rules.ObjectRules;

import app.events.EventReceiver;

import subscriber.SubscriberNotifier;

import logging.Logger2;

import network.NetworkMonitor2;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.ext.cronet.CronetDataSource;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import de.calteto.android.data.api.ExternalApi;
import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.AlarmClockDao;
import de.calteto.android.data.database.daos.EpisodeDao;
import de.calteto.android.data.database.daos.PlayableDao;
import de.calteto.android.data.database.daos.RecommendationDao;
import de.calteto.android.data.database.daos.SearchTermsDao;
import de.calteto.android.data.database.daos.SongDao;
import de.calteto.android.data.database.daos.StateDao;
import de.calteto.android.data.database.daos.TagDao;
import de.calteto.android.data.database.migrations.Migration_65_66;
import de.calteto.android.data.database.migrations.Migration_66_67;
import de.calteto.android.data.database.migrations.Migration_67_68;
import de.calteto.android.data.database.migrations.Migration_67_70;
import de.calteto.android.data.database.migrations.Migration_68_69;
import de.calteto.android.data.database.migrations.Migration_69_70;
import de.calteto.android.data.database.migrations.Migration_70_71;
import de.calteto.android.data.database.migrations.Migration_71_72;
import de.calteto.android.data.database.migrations.Migration_72_73;
import de.calteto.android.data.database.migrations.Migration_73_74;
import de.calteto.android.data.database.migrations.Migration_74_75;
import de.calteto.android.data.database.migrations.Migration_75_76;
import de.calteto.android.data.database.migrations.Migration_75_77;
import de.calteto.android.data.database.migrations.Migration_76_77;
import de.calteto.android.data.database.migrations.Migration_77_78;
import de.calteto.android.data.database.migrations.Migration_78_79;
import de.calteto.android.data.database.migrations.Migration_79_80;
import de.calteto.android.data.database.migrations.Migration_80_81;
import de.calteto.android.data.database.migrations.Migration_81_82;
import de.calteto.android.data.database.migrations.Migration_82_83;
import de.calteto.android.data.database.migrations.Migration_83_84;
import de.calteto.android.data.database.migrations.Migration_83_85;
import de.calteto.android.data.database.migrations.Migration_83_86;
import de.calteto.android.data.database.migrations.Migration_84_85;
import de.calteto.android.data.database.migrations.Migration_85_86;
import de.calteto.android.data.database.migrations.Migration_86_87;
import de.calteto.android.data.database.migrations.Migration_87_88;
import de.calteto.android.data.database.migrations.Migration_88_87;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.AlarmClockMapper;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.HighlightsMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.PlayerStateMapper;
import de.calteto.android.data.mappers.TagMapper;
import de.calteto.android.data.push.SubscriptionRepository;
import de.calteto.android.data.repositories.AlarmClockRepository;
import de.calteto.android.data.repositories.DownloadRepository;
import de.calteto.android.data.repositories.EpisodeRepository;
import de.calteto.android.data.repositories.ExternalListRepository;
import de.calteto.android.data.repositories.MediaItemRepository;
import de.calteto.android.data.repositories.PlayableRepository;
import de.calteto.android.data.repositories.PlayerRepository;
import de.calteto.android.data.repositories.PlaylistRepository;
import de.calteto.android.data.repositories.PodcastRepository;
import de.calteto.android.data.repositories.PreferenceRepository;
import de.calteto.android.data.repositories.ScreenStateRepository;
import de.calteto.android.data.repositories.SearchRepository;
import de.calteto.android.data.repositories.StationRepository;
import de.calteto.android.data.repositories.TagRepository;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.rulesets.UserStateRules;
import de.calteto.android.data.search.SearchController;
import de.calteto.android.domain.consts.PlayerDataSourceMode;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.chromium.net.CronetEngine;

public class DataModule
{
    /**
     * Used both as the application name handed to ExoPlayer's user-agent builder and as the value
     * of the X-User-Agent header, so changing it changes both strings sent with media requests.
     */
    private static final String APPLICATION_NAME = "tuner.example";

    /**
     * Subfolder of the download directory that the download SimpleCache owns; ExoPlayer allows
     * only one SimpleCache per folder at a time, so provideDownloadCache must not build a second
     * cache for the same directory while the first is open.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * 30_000 ms is 30 s; the Cronet and default HTTP factories apply both limits, while the OkHttp
     * factory sets neither and so uses whatever timeouts its OkHttpClient carries.
     */
    private static final int EXO_PLAYER_CONNECT_TIMEOUT_MS = 30_000;
    private static final int EXO_PLAYER_READ_TIMEOUT_MS = 30_000;

    /**
     * Set once in the constructor; it is the source of system services, storage folders,
     * resources, and the Room, Cronet and preference objects built below.
     */
    private final Context mContext;

    /**
     * Name of the extra header that each of the three HTTP factories sends by default, with
     * APPLICATION_NAME as its value.
     */
    public static final String X_USER_AGENT = "X-User-Agent";

    /**
     * Room indexes migrations by start and end version, so the order in this array does not
     * matter. Shortcuts sit beside the single-step chain, for example 67 to 70 next to 67, 68, 69,
     * 70, and Room chooses the path itself. provideDatabase adds no destructive fallback, so
     * opening a database whose version has no path to the current schema throws, and each new
     * schema version needs an entry here.
     */
    public static final Migration[] ALL_MIGRATIONS = {
        new Migration_65_66(),
        new Migration_66_67(),
        new Migration_67_68(),
        new Migration_68_69(),
        new Migration_69_70(),
        new Migration_67_70(),
        new Migration_70_71(),
        new Migration_71_72(),
        new Migration_72_73(),
        new Migration_73_74(),
        new Migration_74_75(),
        new Migration_75_76(),
        new Migration_75_77(),
        new Migration_76_77(),
        new Migration_77_78(),
        new Migration_78_79(),
        new Migration_79_80(),
        new Migration_80_81(),
        new Migration_81_82(),
        new Migration_82_83(),
        new Migration_83_84(),
        new Migration_83_85(),
        new Migration_84_85(),
        new Migration_83_86(),
        new Migration_85_86(),
        new Migration_86_87(),
        new Migration_87_88(),
        new Migration_88_87(),
    };

    private static final String TAG = DataModule.class.getSimpleName();

    /**
     * Only stores the context; nothing is built until a provide method is called.
     */
    public DataModule(final Context context)
    {
        Logger2.tag(TAG).debug("DataModule:init");
        mContext = context;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Like the other DAO providers, it only asks the given database for its DAO, so every DAO is
     * bound to whichever AppDatabase the caller passes in.
     */
    AlarmClockDao provideAlarmClockDao(AppDatabase db) {
        return db.getAlarmClockDao();
    }

    /**
     * The arguments arrive mapper first, but the repository constructor takes the data source
     * first.
     */
    AlarmRepository provideAlarmClockDomain(
        AlarmClockMapper alarmClockMapper, DatabaseDataSource databaseSource) {
        return new AlarmClockRepository(databaseSource, alarmClockMapper);
    }

    AlarmClockMapper provideAlarmClockMapper() {
        return new AlarmClockMapper();
    }

    AlarmManager provideAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Chain for media reads: a CacheDataSource over the download cache, backed by the HTTP factory
     * picked from the stored player data-source preference, so content already in the cache is
     * read locally and the rest comes from the network.
     */
    DataSource.Factory provideCacheDataSourceFactory(
        Cache cache, PreferenceStore store, TransferListener listener,
        CacheDataSource.EventListener eventListener, Executor executor,
        OkHttpClient client
    ) {
        return cacheFactory(cache, eventListener, getHttpFactory(executor, client, store));
    }

    NetworkMonitor2 provideConnectivityHelper(final PreferenceStore prefs) {
        return new NetworkMonitor2(mContext, prefs);
    }

    ConsentController provideConsentController(EventReceiver eventReceiver, PreferenceStore prefs) {
        return new ConsentController(mContext, eventReceiver, prefs);
    }

    AppDatabase provideDatabase() {
        // The name is the database file; a different name would open a new, empty database and
        // leave the existing data untouched. build() does not open the file, and the migrations
        // run on first access.
        return Room.databaseBuilder(mContext, AppDatabase.class, "radionet-db")
            .addMigrations(ALL_MIGRATIONS)
            .build();
    }

    /**
     * The standalone provider opens its own SQLite database, separate from the Room one, where
     * ExoPlayer keeps the cache index for provideDownloadCache.
     */
    DatabaseProvider provideDatabaseProvider() {
        return new StandaloneDatabaseProvider(mContext);
    }

    /**
     * DatabaseDataSource takes objectRules sixth, ahead of songDao, so its argument order differs
     * from the parameter order here.
     */
    DatabaseDataSource provideDatabaseRequestProcessor(
        PlayableDao playableDao, EpisodeDao episodeDao, TagDao tagDao,
        final RecommendationDao recommendationDao, StateDao stateDao, SongDao songDao,
        SearchTermsDao searchTermsDao, AlarmClockDao alarmClockDao, final ObjectRules objectRules
    ) {
        return new DatabaseDataSource(playableDao, episodeDao, tagDao, recommendationDao, stateDao,
            objectRules, songDao, searchTermsDao, alarmClockDao);
    }

    /**
     * NoOpCacheEvictor never evicts, so cached files stay until they are removed explicitly and
     * the folder can grow without bound.
     */
    Cache provideDownloadCache(final File directory, final DatabaseProvider databaseProvider)
    {
        return  new SimpleCache(
            new File(directory, DOWNLOAD_CONTENT_DIRECTORY),
            new NoOpCacheEvictor(),
            databaseProvider);
    }

    File provideDownloadDirectory() {
        // getExternalFilesDir returns null when shared storage is not available, for example when
        // it is unmounted.
        File directory = mContext.getExternalFilesDir(null);
        if (directory == null)
        {
            // Falls back to internal storage, so the method never returns null; downloads may then
            // land in different folders depending on storage state at the time of the call.
            directory = mContext.getFilesDir();
        }

        return directory;
    }

    DownloadProgressStore provideDownloadDomain(final DatabaseDataSource databaseSource) {
        return new DownloadRepository(databaseSource);
    }

    UserStateRules provideEpisodeRuleBase(PreferenceStore prefs) {
        return new UserStateRules(prefs);
    }

    /**
     * Only logs cache events; each call returns a new anonymous instance.
     */
    CacheDataSource.EventListener provideEventListener()
    {
        return new CacheDataSource.EventListener()
        {
            @Override
            public void onCacheIgnored(int reason)
            {
                // reason is one of CacheDataSource's CACHE_IGNORED_REASON constants and is logged
                // as a bare number.
                Logger2.tag(getTag()).debug("onCacheIgnored with: reason = [%d]", reason);
            }

            @Override
            public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead)
            {
                // Reports the cache's total size together with the bytes this read took from the
                // cache.
                Logger2.tag(getTag()).debug(
                    "onCachedBytesRead with: cacheSizeBytes = [%d], cachedBytesRead = [%d]",
                    cacheSizeBytes, cachedBytesRead);
            }
        };
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound;
     * getCronetFactory hands it to Cronet for its work.
     */
    Executor provideExecutor() {
        return Executors.newCachedThreadPool();
    }

    ExternalNetworkDataSource provideExternalNetworkDataSource(final ExternalApi api) {
        return new ExternalNetworkDataSource(api);
    }

    HighlightsMapper provideHighlightsMapper() {
        return new HighlightsMapper();
    }

    /**
     * Depends on TagRepository2, so provideTagRepository and its own dependencies must be
     * resolvable before this repository can be built.
     */
    HighlightRepository provideHighlightsRepository(
        final DatabaseDataSource databaseSource, RadioNetworkDataSource networkSource,
        HighlightsMapper highlightsMapper, PlayableMapper playableMapper,
        TagRepository2 tagRepository, PreferenceStore prefs, TimeoutRuleBase timeoutRules) {
        return new ExternalListRepository(databaseSource, networkSource, highlightsMapper,
            playableMapper, tagRepository, prefs, timeoutRules);
    }

    PlayerStateMapper provideMediaDataMapper() {
        return new PlayerStateMapper();
    }

    SongRepository provideMediaItemRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final TimeoutRuleBase timeoutRules) {
        return new MediaItemRepository(databaseSource, networkSource, timeoutRules);
    }

    /**
     * The memory cache, the network source and DatabaseDataSource all receive the same ObjectRules
     * argument the caller supplies.
     */
    MemoryCacheSource provideMemoryCacheProcessor(final ObjectRules objectRules) {
        return new MemoryCacheSource(objectRules);
    }

    RadioNetworkDataSource provideNetworkRequestProcessor(
        final RadioNetApi api, final ObjectRules objectRules
    ) {
        return new RadioNetworkDataSource(api, objectRules);
    }

    PlayableDao providePlayableDao(AppDatabase db) {
        return db.getPlayableDao();
    }

    PlayableMapper providePlayableMapper() {
        return new PlayableMapper();
    }

    /**
     * The playable, podcast and station repositories take the same five dependencies in the same
     * order, differing only in the concrete class built.
     */
    PlayableRepository2 providePlayableRepository(
        final DatabaseDataSource databaseSource,
        final RadioNetworkDataSource networkSource, final MemoryCacheSource memorySource,
        final PlayableMapper mapper, final TimeoutRuleBase timeoutRules) {
        return new PlayableRepository(databaseSource, networkSource, memorySource, mapper,
            timeoutRules);
    }

    PlaybackController providePlayerRepository(
        final PlayerStateMapper playerStateMapper, final DatabaseDataSource databaseSource,
        final EpisodeMapper episodeMapper, final PlayableMapper playableMapper) {
        return new PlayerRepository(playerStateMapper, databaseSource, episodeMapper, playableMapper);
    }

    PlayerViewController providePlaylistDomain(
        ExternalNetworkDataSource externalSource, final DatabaseDataSource databaseSource,
        TimeoutRuleBase timeoutRules, final PreferenceStore prefs) {
        return new PlaylistRepository(externalSource, databaseSource, timeoutRules, prefs);
    }

    EpisodeDao providePodcastEpisodeDao(AppDatabase db) {
        return db.getEpisodeDao();
    }

    EpisodeMapper providePodcastEpisodeMapper(UserStateRules rules) {
        return new EpisodeMapper(rules);
    }

    /**
     * Unlike the other cached repositories, the episode repository also gets the PreferenceStore
     * and uses EpisodeMapper, which itself depends on UserStateRules.
     */
    EpisodeRepository2 providePodcastEpisodeRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final MemoryCacheSource memorySource, final EpisodeMapper mapper,
        final TimeoutRuleBase timeoutRules, final PreferenceStore prefs) {
        return new EpisodeRepository(databaseSource, networkSource, memorySource, mapper,
            timeoutRules, prefs);
    }

    PodcastRepository2 providePodcastRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final MemoryCacheSource memorySource, final PlayableMapper mapper,
        final TimeoutRuleBase timeoutRules) {
        return new PodcastRepository(databaseSource, networkSource, memorySource, mapper,
            timeoutRules);
    }

    /**
     * PreferenceStore is read by TimeoutRuleBase, UserStateRules, NetworkMonitor2,
     * ConsentController and getHttpFactory, which puts it near the root of the graph.
     */
    PreferenceStore providePreferences(final Gson gson) {
        return new PreferenceRepository(mContext, gson);
    }

    RecommendationDao provideRecommendationDao(AppDatabase db) {
        return db.getRecommendationDao();
    }

    SearchController provideSearchController() {
        return new SearchController();
    }

    SearchRepository2 provideSearchRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final PlayableMapper mapper, final EpisodeMapper episodeMapper,
        final TimeoutRuleBase timeoutRules) {
        // The only repository here that receives the context's Resources.
        return new SearchRepository(databaseSource, networkSource, mapper, episodeMapper,
            mContext.getResources(), timeoutRules);
    }

    SearchTermsDao provideSearchTermsDao(AppDatabase db) {
        return db.getSearchTermsDao();
    }

    SongDao provideSongDao(AppDatabase db) {
        return db.getSongDao();
    }

    StateDao provideStateDao(AppDatabase db) {
        return db.getStateDao();
    }

    StationRepository2 provideStationRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final MemoryCacheSource memorySource, final PlayableMapper mapper,
        final TimeoutRuleBase timeoutRules) {
        return new StationRepository(databaseSource, networkSource, memorySource, mapper,
            timeoutRules);
    }

    SubscriberNotifier provideSubscriptionRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final PreferenceStore prefs, final TimeoutRuleBase timeoutRules) {
        // Receives the context directly in addition to the data sources.
        return new SubscriptionRepository(mContext, databaseSource, networkSource, prefs, timeoutRules);
    }

    TagDao provideTagDao(AppDatabase db) {
        return db.getTagDao();
    }

    TagMapper provideTagMapper() {
        return new TagMapper();
    }

    TagRepository2 provideTagRepository(
        final DatabaseDataSource databaseSource, final RadioNetworkDataSource networkSource,
        final TagMapper tagMapper, final PlayableMapper playableMapper,
        final TimeoutRuleBase timeoutRules) {
        return new TagRepository(databaseSource, networkSource, tagMapper, playableMapper,
            timeoutRules);
    }

    TimeoutRuleBase provideTimeoutRuleBase(PreferenceStore prefs) {
        return new TimeoutRuleBase(prefs);
    }

    /**
     * Only logs transfers; ExoPlayer calls these in the order initializing, start, any number of
     * onBytesTransferred, end.
     */
    TransferListener provideTransferListener()
    {
        return new TransferListener()
        {
            @Override
            public void onBytesTransferred(
                DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred)
            {
                Logger2.tag(getTag()).debug(
                    "onBytesTransferred: source = [%s], dataSpec = [%s], isNetwork = [%s], bytes = [%d]",
                    source, dataSpec, isNetwork, bytesTransferred);
            }

            @Override
            public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork)
            {
                Logger2.tag(getTag()).debug(
                    "onTransferEnd with: source = [%s], dataSpec = [%s], isNetwork = [%s]",
                    source, dataSpec, isNetwork);
            }

            @Override
            public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork)
            {
                Logger2.tag(getTag()).debug(
                    "onTransferInitializing with: source = [%s], dataSpec = [%s], isNetwork = [%s]",
                    source, dataSpec, isNetwork);
            }

            @Override
            public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork)
            {
                Logger2.tag(getTag()).debug(
                    "onTransferStart with: source = [%s], dataSpec = [%s], isNetwork = [%s]",
                    source, dataSpec, isNetwork);
            }
        };
    }

    /**
     * Takes no dependencies.
     */
    ScreenStateSource provideUserStateRepository() {
        return new ScreenStateRepository();
    }

    private CacheDataSource.Factory cacheFactory(
        final Cache cache, final CacheDataSource.EventListener eventListener,
        final DataSource.Factory upstreamFactory
    ) {
        // A null write sink factory makes the cache read-only for playback, so streamed bytes are
        // not written back and only content already in the cache is served from it.
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads go to the upstream factory after a cache error.
        return new CacheDataSource.Factory().setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .setEventListener(eventListener);
    }

    /**
     * Cronet reports its callbacks on the given executor; it sends the same user agent, timeouts
     * and X-User-Agent header as the default factory.
     */
    private DataSource.Factory getCronetFactory(final Executor executor)
    {
        // A new CronetEngine is built on every call, so each factory built in CRONET mode holds
        // its own engine.
        final CronetEngine cronetEngine = new CronetEngine.Builder(mContext).build();

        return new CronetDataSource.Factory(cronetEngine, executor)
            .setUserAgent(getUserAgent())
            .setTransferListener(null)
            .setConnectionTimeoutMs(EXO_PLAYER_CONNECT_TIMEOUT_MS)
            .setReadTimeoutMs(EXO_PLAYER_READ_TIMEOUT_MS)
            .setDefaultRequestProperties(Collections.singletonMap(X_USER_AGENT, APPLICATION_NAME));
    }

    /**
     * Picks the upstream HTTP stack for the cache chain from the stored PlayerDataSourceMode.
     */
    private DataSource.Factory getHttpFactory(
        final Executor executor, final OkHttpClient okHttpClient, final PreferenceStore prefs
    ) {
        // Read once per call, so a changed preference affects only factories built afterwards; the
        // switch below needs a non-null mode, because switching on a null enum throws
        // NullPointerException.
        final PlayerDataSourceMode mode = prefs.getPlayerDataSource();
        Logger2.tag(TAG).debug("provideCacheDataSourceFactory with: [%s]", mode);

        DataSource.Factory httpFactory;
        switch (mode)
        {
            case CRONET:
                httpFactory = getCronetFactory(executor);
                break;
            case OKHTTP:
                httpFactory = getOkHttpFactory(okHttpClient);
                break;
            // Any mode other than CRONET and OKHTTP falls through to the default factory.
            default:
                httpFactory = getLegacyFactory();
        }

        return httpFactory;
    }

    private DataSource.Factory getLegacyFactory()
    {
        // Only this factory allows redirects between http and https, which DefaultHttpDataSource
        // refuses unless this is enabled.
        return new DefaultHttpDataSource.Factory()
            .setUserAgent(getUserAgent())
            .setTransferListener(null)
            .setConnectTimeoutMs(EXO_PLAYER_CONNECT_TIMEOUT_MS)
            .setReadTimeoutMs(EXO_PLAYER_READ_TIMEOUT_MS)
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(Collections.singletonMap(X_USER_AGENT, APPLICATION_NAME));
    }

    private HttpDataSource.Factory getOkHttpFactory(final OkHttpClient okHttpClient)
    {
        // No timeouts and no cross-protocol redirect setting here; both follow the configuration
        // of the OkHttpClient passed in.
        return new OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent(getUserAgent())
            .setTransferListener(null)
            .setDefaultRequestProperties(Collections.singletonMap(X_USER_AGENT, APPLICATION_NAME));
    }

    private String getUserAgent()
    {
        // ExoPlayer's Util builds the agent from the context and the application name; replace
        // removes every occurrence of "Android" from it, and it leaves the spaces around each
        // occurrence.
        final String user_agent = Util.getUserAgent(mContext, APPLICATION_NAME).replace("Android", "");
        // Logged at info level on every call, which happens once per HTTP factory built.
        Logger2.info("getUserAgent returned: {%s}", user_agent);
        return user_agent;
    }
}
