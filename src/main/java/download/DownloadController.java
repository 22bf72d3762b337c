/*
 * Turns app-level download commands into ExoPlayer DownloadService calls aimed at
 * EpisodeDownloadService, and starts or stops the separate DownloadMonitor service. To start a
 * download, it first looks up stream data by the downloadable's id through the episode repository
 * and waits for the first LiveData result. It then builds a DownloadRequest whose payload is the
 * serialized DownloadData, sends it as a foreground add and records an analytics event. Removals
 * go by id and are also tracked, and network requirements are rebuilt from the metered-download
 * setting. Refused service starts are caught, logged and reported in sendAddDownload,
 * startServiceSafe and stopDownloadMonitor instead of being thrown.
 */
package download;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;

import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.data.Resource;
import app.download.DownloadQueue;
import app.instrument.Analytics;
import app.tracking.CrashReporter;
import app.util.FeatureFlags;
import app.util.ForegroundUtils;

import de.calteto.android.domain.models.Downloadable;
import de.calteto.android.domain.models.StreamData;
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.EpisodeDownloadService;

import downloadutil.DownloadDataSerializer;
import logging.Logger2;
import model.DownloadData;

import java.util.Collection;

/**
 * Pure manager class for streaming content downloads.
 */
public class DownloadController implements DownloadQueue {

    /**
     * Tag handed to Logger2 for every tagged log call in this class.
     */
    private static final String TAG = "a";

    /**
     * Source of stream data looked up by downloadable id; only onDownloadCompleted reads it.
     */
    private final PlayerViewController episodeRepository;
    /**
     * Read only by reloadDownloadRequirements to pick the network requirement.
     */
    private final PreferenceStore settings;

    /**
     * Used for every service and analytics call except in enqueueDownload and stopDownloadMonitor,
     * which use their own context argument.
     */
    private final Context context;

    /**
     * Constructs the download Manager instance.
     *
     * @param context           the context to use
     * @param episodeRepository the local data store context
     * @param settings          the instance which handles the app settings
     */
    public DownloadController(@NonNull final Context context,
                              @NonNull final PlayerViewController episodeRepository,
                              @NonNull final PreferenceStore settings) {
        Logger2.tag(TAG).debug("DownloadController:init");
        this.context = context;
        this.episodeRepository = episodeRepository;
        this.settings = settings;
    }

    // ---------------------
    //
    // DOWNLOADS
    //
    // ---------------------

    /**
     * Send an add download request using app scoped service scheduling for download service.
     *
     * @param request The download request.
     */
    private void sendAddDownload(@NonNull final DownloadRequest request) {
        // Both branches make the same call with foreground set to true. Only behind this flag is
        // ForegroundServiceStartNotAllowedException caught, and then the request is not delivered
        // and the caller is not told.
        if (FeatureFlags.hasForegroundServiceStartRestrictions()) {
            try {
                DownloadService.sendAddDownload(context, EpisodeDownloadService.class, request, true);

            } catch (ForegroundServiceStartNotAllowedException e) {
                Logger2.error(e, "sendAddDownloadCompat");
                CrashReporter.report(e);
            }
        } else {
            DownloadService.sendAddDownload(context, EpisodeDownloadService.class, request, true);
        }
    }

    /**
     * Catches any RuntimeException from startService, such as a refused background start, so it is
     * logged and reported instead of reaching the caller.
     */
    private void startServiceSafe(@NonNull final Context context, @NonNull final Intent intent) {
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Logger2.error(e, "startServiceSafe not allowed");
            CrashReporter.report(e);
        }
    }

    /**
     * The request is keyed by the DownloadData id, and its data bytes carry the serialized
     * DownloadData. The analytics event below is recorded after the send even when sendAddDownload
     * caught a refused start.
     */
    private void doStartDownload(@NonNull final StreamData streamData, @NonNull final DownloadData downloadData) {
        Logger2.tag(TAG).debug("doStartDownload called with: streamData = {%s}, downloadData = {%s}",
                streamData,
                downloadData);

        DownloadRequest request =
                new DownloadRequest.Builder(downloadData.getId(), streamData.getUri())
                        .setData(DownloadDataSerializer.toBytes(downloadData))
                        .build();

        sendAddDownload(request);

        Analytics.trackDownload(context, downloadData.getId(), true);
    }

    @Override
    public void enqueueDownload(@NonNull final Context context, @NonNull final String targetClassName) {
        Logger2.tag(TAG).debug("ensureDownloadMonitorRunning with targetClassName = [%s]", targetClassName);

        // With the background-start flag on, nothing is started unless the app is in the
        // foreground, and the caller gets no sign that the method returned early.
        if (FeatureFlags.hasBackgroundServiceStartLimits()) {
            if (!ForegroundUtils.isAppInForeground(context)) {
                Logger2.tag(TAG).warn("App started but not fully in foreground, prevented service start crash");
                return;
            }
        }

        Intent intent = new Intent(context, DownloadMonitor.class);
        // The monitor receives the target class name under this extra key.
        intent.putExtra("de.calteto.android.KEY_CONTENT_INTENT_NAME", targetClassName);

        startServiceSafe(context, intent);
    }

    /**
     * Starts the downloads of the given downloadables.
     *
     * @param downloadables list of {@link Downloadable} instances to download
     */
    @Override
    public void startDownloads(@NonNull final Collection<? extends Downloadable> downloadables) {
        // Each item starts its own asynchronous lookup and download; an empty collection does
        // nothing.
        for (final Downloadable downloadable : downloadables) {
            onDownloadCompleted(downloadable);
        }
    }

    @Override
    public void reloadDownloadRequirements() {

        // Construct the intent.
        Intent intent = new Intent(context, EpisodeDownloadService.class);
        intent.setAction(DownloadService.ACTION_SET_REQUIREMENTS);
        intent.putExtra(DownloadService.KEY_FOREGROUND, true);

        Requirements requirements;
        // If metered downloads are allowed, any network satisfies the service; otherwise only an
        // unmetered network does.
        if (settings.isMeteredDownloadAllowed()) {
            requirements = new Requirements(Requirements.NETWORK);
        } else {
            requirements = new Requirements(Requirements.NETWORK_UNMETERED);
        }
        // The requirements travel in the intent. The start that follows calls context.startService
        // directly, so, unlike enqueueDownload, an exception it throws reaches the caller.
        intent.putExtra(DownloadService.KEY_REQUIREMENTS, requirements);

        // Start the service.
        context.startService(intent);

        Logger2.tag(TAG).debug("Exiting reloadDownloadRequirements() with: {%s}", requirements);
    }

    @Override
    public void stopDownloadMonitor(@NonNull final Context context) {


        // Only IllegalStateException is caught; other runtime exceptions from stopService
        // propagate.
        try {
            context.stopService(new Intent(context, DownloadMonitor.class));
        } catch (IllegalStateException e) {
            Logger2.error(e, "stopService not allowed");
            CrashReporter.report(e);
        }
    }

    @Override
    public void clearQueue() {
        Logger2.tag(TAG).debug("removeAllDownloads called");
        // The foreground flag is false for removals, here and in removeDownload, unlike the
        // foreground add.
        DownloadService.sendRemoveAllDownloads(context, EpisodeDownloadService.class, false);
    }

    /**
     * Removes the downloads of the given downloadables.
     *
     * @param downloadables whose downloads should be removed
     */
    @Override
    public void deleteDownloads(@NonNull final Collection<? extends Downloadable> downloadables) {
        // Each id goes through removeDownload, so every removal is also tracked in analytics.
        for (Downloadable downloadable : downloadables) {
            removeDownload(downloadable.getId());
        }
    }

    /**
     * Starts the download asynchronously. The stream URL is retrieved from {@link PlayerViewController} first.
     *
     * @param downloadable to start the download for
     */
    @Override
    public void onDownloadCompleted(@NonNull final Downloadable downloadable) {
        // fetch proper URL for download
        Logger2.tag(TAG).verbose("startDownload: downloadable = {%s}", downloadable);

        // Must run on the main thread, because the observeForever call below requires it.
        @NonNull final LiveData<Resource<StreamData>> liveData =
                episodeRepository.fetchEpisodeById(downloadable.getId());

        // Has no lifecycle owner, so it stays registered until handleResource removes it.
        Observer<Resource<StreamData>> observer = new Observer<Resource<StreamData>>() {
            @Override
            public void onChanged(final Resource<StreamData> resource) {
                handleResource(resource);
            }

            public void handleResource(final Resource<StreamData> resource) {

                // Only the first emitted resource is acted on. Unless it is NOT_FOUND or carries
                // null data, the download starts; otherwise an error is logged. Either way the
                // observer is then removed, so later values are ignored.
                if (resource.getStatus() != Resource.Status.NOT_FOUND
                        && resource.getData() != null) {

                    doStartDownload(resource.getData(), new DownloadData(downloadable));

                } else {
                    Logger2.tag(TAG).error("Unable to retrieve URI for mediaId {%s}", downloadable.getId());
                }

                // remove observer because we don't want to do the stuff above every time we get a new resource update
                liveData.removeObserver(this);
            }
        };

        // observe the resource
        liveData.observeForever(observer);
    }

    /**
     * Removes download with specified ID.
     *
     * @param downloadId whose download should be removed
     */
    public void removeDownload(@NonNull final String downloadId) {
        Logger2.tag(TAG).verbose("removeDownload with: mediaId = {%s}", downloadId);
        // The removal is tracked before the remove request is sent, and no check is made that a
        // download with this id exists.
        Analytics.trackDownload(context, downloadId, false);
        DownloadService.sendRemoveDownload(context, EpisodeDownloadService.class, downloadId, false);
    }
}
