/*
 * Declares the operations for queuing a download by URL, starting or deleting batches of
 * downloadable items, reloading download requirements, stopping the monitor, clearing the queue
 * and reporting a finished download.
 */
package app.download;

import android.content.Context;

import de.calteto.android.domain.models.Downloadable;

import java.util.Collection;

public interface DownloadQueue {
    void enqueueDownload(Context context, String url);
    void deleteDownloads(Collection<? extends Downloadable> downloadPlayables);
    void startDownloads(Collection<? extends Downloadable> downloadPlayables);

    void reloadDownloadRequirements();
    void stopDownloadMonitor(Context context);
    void clearQueue();

    void onDownloadCompleted(Downloadable downloadable);
}
