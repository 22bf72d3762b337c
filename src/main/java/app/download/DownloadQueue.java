package app.download;

import android.content.Context;

import de.calteto.android.domain.models.Downloadable;

import java.util.Collection;

public interface DownloadQueue {
    void enqueueDownload(Context context, String url);
    void enqueueDownloads(Collection<? extends Downloadable> downloadPlayables);
    void removeDownloads(Collection<? extends Downloadable> downloadPlayables);

    void cancelAll();
    void resumePending(Context context);
    void clearQueue();

    void onDownloadCompleted(Downloadable downloadable);
}
