package download.di;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.gson.Gson;

import app.data.PreferenceStore;
import de.calteto.android.data.inject.DataModule;
import de.calteto.android.data.inject.DataModule_ProvideDatabaseProviderFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadCacheFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadDirectoryFactory;
import de.calteto.android.data.inject.DataModule_ProvidePreferencesFactory;
import download.DownloadTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiOnlyDownloadTest {

    @Test
    public void downloadWaitsOnMobileDataWhileWifiOnlyIsSet() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        DataModule data = new DataModule(context);
        PreferenceStore preferences = DataModule_ProvidePreferencesFactory.providePreferences(data, new Gson());
        preferences.setMeteredDownloadAllowed(false);
        DatabaseProvider database = DataModule_ProvideDatabaseProviderFactory.provideDatabaseProvider(data);
        Cache cache = DataModule_ProvideDownloadCacheFactory.provideDownloadCache(data,
                DataModule_ProvideDownloadDirectoryFactory.provideDownloadDirectory(data), database);
        DownloadModule module = new DownloadModule(context);

        // the tracker's store is not reached while the download only waits
        DownloadManager manager = DownloadManagerFactory.provideDownloadManager(module, new DownloadTracker(null), cache,
                new DefaultDataSource.Factory(context), database, preferences, Runnable::run);
        manager.addDownload(new DownloadRequest.Builder("hs-1", Uri.parse("http://127.0.0.1:9/audio/episode-hs-1.wav")).build());
        for (int i = 0; i < 100 && manager.getCurrentDownloads().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Requirements.NETWORK_UNMETERED, manager.getNotMetRequirements());
        assertEquals(Download.STATE_QUEUED, manager.getCurrentDownloads().get(0).state);
        manager.release();

        // once mobile data is allowed, the same network meets the download's requirements
        preferences.setMeteredDownloadAllowed(true);
        DownloadManager allowed = DownloadManagerFactory.provideDownloadManager(module, new DownloadTracker(null), cache,
                new DefaultDataSource.Factory(context), database, preferences, Runnable::run);
        assertEquals(0, allowed.getNotMetRequirements());
        allowed.release();
    }
}
