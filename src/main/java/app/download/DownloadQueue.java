package app.download;

import android.content.Context;

import de.calteto.android.domain.models.Downloadable;

import java.util.Collection;

public interface DownloadQueue {
    void enqueueDownload(Context context, String url);
    /**
     * Raw Collection parameters, so element types are not checked at compile time.
     */
    void enqueueDownloads(Collection downloadPlayables);
    void removeDownloads(Collection downloadPlayables);

    void cancelAll();
    void resumePending(Context context);
    void clearQueue();

    void onDownloadCompleted(Downloadable downloadable);
}
