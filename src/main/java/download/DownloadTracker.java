/*
 * Listens to an ExoPlayer DownloadManager and mirrors each download's state into a
 * DownloadProgressStore. onDownloadChanged dispatches on state: stopped, failed or removing
 * downloads lose their progress task and are unset in the store, and completed ones are stored
 * with their byte count. Downloading ones get a ProgressUpdater that polls the manager once a
 * second on a shared static handler, writing the integer percentage and, past a threshold, the
 * bytes so far. progressTasks maps request ids to their updater so a later state change can cancel
 * it, and onIdle drops every pending update.
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import app.data.DownloadProgressStore;

import downloadutil.DownloadLogFormatter;
import logging.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tracks downloads. Monitors changes in all download items stored in {@link DownloadManager} and forwards the results
 * to a {@link DownloadProgressStore}.
 */
public class DownloadTracker implements DownloadManager.Listener {

    private static final String TAG = "d";

    /**
     * Self-rescheduling poll for one download id: each run looks the id up among current downloads
     * and saves progress, and saving reposts the task. The chain ends when the download leaves the
     * current list, reaches 100 percent or an unset percentage, or the store is collected.
     */
    private static final class ProgressUpdater implements Runnable {

        private final DownloadManager manager;
        private final Download download;
        /**
         * Weak, so a pending task does not keep the store reachable; it is held raw and cast back
         * on use.
         */
        private final WeakReference repositoryRef;

        private ProgressUpdater(@NonNull final DownloadManager manager,
                                @NonNull final Download download,
                                @NonNull final WeakReference<DownloadProgressStore> repositoryRef) {
            this.manager = manager;
            this.download = download;
            this.repositoryRef = repositoryRef;
        }

        private void saveProgress(@Nullable final Download update) {

            Logger2.tag(TAG).debug("saveProgressAndReschedule with update = %s", update);

            if (update == null) {
                Logger2.tag(TAG).warn("saveProgressAndReschedule with illegal update {null}");
                return;
            }

            // An exact comparison with the unset sentinel. Returning here also ends the polling
            // chain, because nothing is reposted.
            float percentage = update.getPercentDownloaded();
            if (percentage >= 100 || Float.compare(percentage, PERCENTAGE_UNSET) == 0) {
                Logger2.tag(TAG).info("saveProgressAndReschedule with illegal percentage {%s}", percentage);
                return;
            }

            // Truncates toward zero, e.g. 42.7 becomes 42.
            final int progress = (int) percentage;

            DownloadProgressStore store = (DownloadProgressStore) repositoryRef.get();

            if (store != null) {
                store.setDownloadProgress(download.request.id, progress);

                // The check is strictly greater: 5.9 percent truncates to 5 and writes no size,
                // while 6.0 writes it.
                if (progress > MIN_PROGRESS_FOR_SIZE) {
                    store.setDownloadSize(download.request.id, update.getBytesDownloaded());
                }

                // Reposts only while the store is still reachable; a TIMEOUT of 1 gives a
                // one-second interval.
                getMainHandler().postDelayed(this, TimeUnit.SECONDS.toMillis(TIMEOUT));
            }

        }

        @Override
        public void run() {

            // Removes any other pending copy of this task first, so an immediate post and a
            // delayed repost cannot both stay queued.
            getMainHandler().removeCallbacks(this);
            // If no current download has this id, nothing is saved or reposted and polling stops.
            for (Download current : manager.getCurrentDownloads()) {

                if (current.request.id.equals(download.request.id)) {
                    saveProgress(current);
                    break;
                }
            }
        }
    }

    /**
     * Static, so it is shared by every DownloadTracker. It uses the looper of whichever thread
     * first initializes this class, and all task posting and cancelling goes through it.
     */
    private static final Handler mainHandler = new Handler(Looper.myLooper());

    private final DownloadProgressStore repository;
    /**
     * Maps a request id to its latest ProgressUpdater. Cancelling a task keeps its entry, a new
     * task replaces it, and onIdle clears the map.
     */
    private final Map progressTasks;

    public DownloadTracker(@NonNull final DownloadProgressStore repository) {
        Logger2.tag(TAG).debug("DownloadTracker:init");
        progressTasks = new HashMap<>();
        this.repository = repository;
    }

    private static Handler getMainHandler() {
        return mainHandler;
    }

    private void handleStateChange(@NonNull final DownloadManager downloadManager,
                                   @NonNull final Download download) {

        Logger2.tag(TAG).debug("handleDownloadStateChange with state = %s", download.state);

        // States not listed, such as queued or restarting, leave any running task untouched.
        switch (download.state) {

            case Download.STATE_STOPPED:
            case Download.STATE_FAILED:
            case Download.STATE_REMOVING:
                cancelProgressTask(download);
                unsetDownload(download);
                break;

            case Download.STATE_COMPLETED:
                cancelProgressTask(download);
                repository.setDownloadComplete(download.request.id, download.getBytesDownloaded());
                break;

            case Download.STATE_DOWNLOADING:
                startProgressTask(downloadManager, download);
                break;

            default:
                break;
        }
    }

    /**
     * Unschedules the pending run for this id if a task was recorded; the map entry is kept.
     */
    private void cancelProgressTask(@NonNull final Download download) {
        ProgressUpdater task = (ProgressUpdater) progressTasks.get(download.request.id);

        if (task != null) {
            getMainHandler().removeCallbacks(task);
        }
    }

    private void unsetDownload(@NonNull final Download download) {
        // Null and empty ids are both skipped, because TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(download.request.id)) {
            repository.unsetDownload(download.request.id);
        }
    }

    private void startProgressTask(@NonNull final DownloadManager downloadManager,
                                   @NonNull final Download download) {

        // Cancelling first keeps at most one polling chain per id, even when DOWNLOADING is
        // reported repeatedly.
        cancelProgressTask(download);

        ProgressUpdater task = new ProgressUpdater(downloadManager, download, new WeakReference(repository));

        progressTasks.put(download.request.id, task);

        // Posted without delay, so the first read happens at once and later ones follow each
        // second.
        getMainHandler().post(task);
    }

    // ---------------------------
    //
    // DownloadManager callbacks
    //
    // ---------------------------

    @Override
    public void onIdle(@NonNull DownloadManager downloadManager) {
        Logger2.tag(TAG).debug("onIdle called with: downloadManager = [%s]", DownloadLogFormatter.formatManager(downloadManager));

        // The queue is idle, so any pending progress update is dropped.
        getMainHandler().removeCallbacksAndMessages(null);
        // Because the handler is static, the removal above also dropped tasks posted by any other
        // DownloadTracker instance.
        progressTasks.clear();
    }

    @Override
    public void onInitialized(@NonNull DownloadManager downloadManager) {
        Logger2.tag(TAG).debug("onInitialized called with: downloadManager = [%s]", DownloadLogFormatter.formatManager(downloadManager));
    }

    @Override
    public void onDownloadChanged(@NonNull final DownloadManager downloadManager,
                                  @NonNull final Download download,
                                  @Nullable final Exception finalException) {

        Logger2.tag(TAG).info(
                "onDownloadChanged called with: downloadManager = [%s], download = [%s]",
                DownloadLogFormatter.formatManager(downloadManager),
                DownloadLogFormatter.formatDownload(download));

        // No further logic with a null value does make sense
        if (download == null) {
            return;
        }

        handleStateChange(downloadManager, download);
    }

    @Override
    public void onDownloadRemoved(@NonNull final DownloadManager downloadManager,
                                  @NonNull final Download download) {
        // Only the interface default runs; cleanup for removals happens through STATE_REMOVING in
        // handleStateChange.
        DownloadManager.Listener.super.onDownloadRemoved(downloadManager, download);
    }

    /**
     * Percentage above which bytes downloaded are stored as well.
     */
    private static final int MIN_PROGRESS_FOR_SIZE = 5;
    /**
     * Compared with getPercentDownloaded to detect an unknown percentage.
     */
    private static final int PERCENTAGE_UNSET = -1;
    /**
     * Polling interval in seconds.
     */
    private static final int TIMEOUT = 1;
}
