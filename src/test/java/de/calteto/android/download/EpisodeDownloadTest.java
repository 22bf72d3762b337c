package de.calteto.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.gson.Gson;

import app.data.Resource;
import app.download.DownloadQueue;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.data.api.ExternalApi;
import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.inject.DataModule;
import de.calteto.android.data.inject.DataModule_ProvideDatabaseProviderFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadCacheFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadDirectoryFactory;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.repositories.DownloadRepository;
import de.calteto.android.data.repositories.EpisodeRepository;
import de.calteto.android.data.repositories.PlaylistRepository;
import de.calteto.android.data.repositories.PreferenceRepository;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.rulesets.UserStateRules;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Episode;
import download.di.DownloadComponent;
import download.di.DownloadHelperFactory;
import download.di.DownloadInjector;
import download.di.DownloadListenerFactory;
import download.di.DownloadManagerFactory;
import download.di.DownloadModule;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rules.ObjectRules;

/**
 * An episode whose download is requested is fetched by the download service from the API
 * stand-in, listed among the downloads, kept whole in the cache the player reads offline, and
 * removed again. The download parts are joined as the app's graph joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpisodeDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<EpisodeDownloadService> service;

    @After
    public void forgetDownloadServiceHelpers() {
        DownloadService.clearDownloadManagerHelpers();
        DownloadInjector.INSTANCE.setComponent(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void requestedEpisodeDownloadsIsListedKeptWholeAndRemoved() throws Exception {
        ApiStandIn.start();
        PreferenceRepository preferences = new PreferenceRepository(app, new Gson());
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(preferences.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        ObjectRules rules = new ObjectRules(preferences);
        TimeoutRuleBase timeouts = new TimeoutRuleBase(preferences);
        DatabaseDataSource db = new DatabaseDataSource(database.getPlayableDao(), database.getEpisodeDao(),
                database.getTagDao(), database.getRecommendationDao(), database.getStateDao(), rules,
                database.getSongDao(), database.getSearchTermsDao(), database.getAlarmClockDao());
        EpisodeRepository episodes = new EpisodeRepository(db, new RadioNetworkDataSource(retrofit.create(RadioNetApi.class), rules),
                new MemoryCacheSource(rules), new EpisodeMapper(new UserStateRules(preferences)), timeouts, preferences);
        PlaylistRepository playlist = new PlaylistRepository(new ExternalNetworkDataSource(retrofit.create(ExternalApi.class)),
                db, timeouts, preferences);

        // a validated Wi-Fi network, as the download requirements ask for
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        DataModule data = new DataModule(app);
        DatabaseProvider exoDatabase = DataModule_ProvideDatabaseProviderFactory.provideDatabaseProvider(data);
        Cache cache = DataModule_ProvideDownloadCacheFactory.provideDownloadCache(data,
                DataModule_ProvideDownloadDirectoryFactory.provideDownloadDirectory(data), exoDatabase);
        DownloadModule module = new DownloadModule(app);
        DownloadQueue queue = DownloadHelperFactory.provideDownloadHelper(module, playlist, preferences);
        DownloadManager manager = DownloadManagerFactory.provideDownloadManager(module,
                DownloadListenerFactory.provideDownloadListener(module, new DownloadRepository(db)), cache,
                new DefaultHttpDataSource.Factory(), exoDatabase, preferences, Executors.newSingleThreadExecutor());
        DownloadInjector.INSTANCE.setComponent(new DownloadComponent() {
            public void inject(DownloadMonitor monitor) {
                monitor.downloadController = queue;
                monitor.episodeDomain = episodes;
            }

            public void inject(DownloaderMonitorBackground monitor) {
            }

            public void inject(EpisodeDownloadService target) {
                target.downloadManager = manager;
            }
        });

        ApiStandIn.await((LiveData<Resource>) episodes.fetchEpisode("hs-1"), r -> r.getData() != null);
        Robolectric.buildService(DownloadMonitor.class).create().startCommand(0, 1);

        // the user asks for the download; the monitor hands it to the download service
        episodes.setEpisodeDownloadRequest("hs-1", "harbour-stories", true);
        Download done = serveUntil(manager, Download.STATE_COMPLETED);
        assertTrue(done.getBytesDownloaded() > 0);
        assertEquals(done.contentLength, cache.getCachedBytes(done.request.uri.toString(), 0, done.contentLength));
        Resource listed = ApiStandIn.await((LiveData<Resource>) episodes.fetchDownloadedEpisodes(DisplayType.DOWNLOAD_LIST),
                r -> r.getData() != null && !((List<?>) r.getData()).isEmpty());
        assertEquals("hs-1", ((Episode) ((List<?>) listed.getData()).get(0)).getId());

        // the user removes it again
        episodes.setEpisodeDownloadRequest("hs-1", "harbour-stories", false);
        serveUntil(manager, -1);
        assertEquals(0, cache.getCachedBytes(done.request.uri.toString(), 0, done.contentLength));
    }

    /** Hands each command the app sent to the download service until the download is in the state (-1: gone). */
    private Download serveUntil(DownloadManager manager, int state) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (Intent command = shadowOf(app).getNextStartedService(); command != null;
                 command = shadowOf(app).getNextStartedService()) {
                if (EpisodeDownloadService.class.getName().equals(command.getComponent().getClassName())) {
                    service = service == null ? Robolectric.buildService(EpisodeDownloadService.class, command).create()
                            : service.withIntent(command);
                    service.startCommand(0, i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Download download = manager.getDownloadIndex().getDownload("hs-1");
            if (download == null ? state == -1 : download.state == state) {
                return download;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the download never reached state " + state);
    }
}
