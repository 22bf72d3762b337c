/*
 * Builds the download objects from one Context kept at construction: a DownloadController as the
 * DownloadQueue, an ExoPlayer DownloadManager wired to a DownloadTracker listener, and that
 * tracker wrapped around a DownloadProgressStore. Each provide method returns a new object per
 * call, and the factories in this package call them.
 */
package download.di;

import android.content.Context;

import timber.log.Timber;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import app.data.DownloadProgressStore;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.download.DownloadQueue;
import download.DownloadController;
import download.DownloadTracker;

import java.util.concurrent.Executor;

/** Provides the download related dependencies */
public class DownloadModule {

  /**
   * Tag passed to Timber for each log line from this module.
   */
  private static final String TAG = "c";

  private final Context context;

  public DownloadModule(Context context) {
    Timber.tag(TAG).d("DownloadModule:init");
    this.context = context;
  }

  /** Provides the download helper */
  DownloadQueue provideDownloadHelper(
      PlayerViewController playerViewController, PreferenceStore preferences) {
    return new DownloadController(context, playerViewController, preferences);
  }

  /* Provides the Exoplayer download manager responsible for downloads */
  DownloadManager provideDownloadManager(
      DownloadTracker listener,
      Cache cache,
      DataSource.Factory dataSource,
      DatabaseProvider databaseProvider,
      PreferenceStore preferences,
      Executor executor) {
    Timber.tag(TAG).d("DownloadManager:init");
    DownloadManager downloadManager =
        new DownloadManager(context, databaseProvider, cache, dataSource, executor);
    // The tracker is attached here, before the manager is returned, so it is in place before any
    // caller can use the manager.
    downloadManager.addListener(listener);

    // The preference is read once, at creation. True gives Requirements.NETWORK, which lets
    // downloads run on any connection including metered ones. False gives NETWORK_UNMETERED, so
    // downloads wait for an unmetered connection.
    final Requirements requirements =
        preferences.isMeteredDownloadAllowed()
            ? new Requirements(Requirements.NETWORK)
            : new Requirements(Requirements.NETWORK_UNMETERED);
    downloadManager.setRequirements(requirements);
    Timber.tag(TAG).d("Exiting provideDownloadManager() with: [%s]", downloadManager);
    return downloadManager;
  }

  /* Provides the listener registered on the Exoplayer download manager */
  DownloadTracker provideDownloadListener(DownloadProgressStore downloadHost) {
    return new DownloadTracker(downloadHost);
  }
}
