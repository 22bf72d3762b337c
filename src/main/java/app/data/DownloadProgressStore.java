/*
 * Declares download bookkeeping per episode id: the completion timestamp, progress, size, and
 * clearing of that record.
 */
package app.data;

public interface DownloadProgressStore {
    void setDownloadComplete(String episodeId, long timestamp);

    void setDownloadProgress(String episodeId, int progress);

    void setDownloadSize(String episodeId, long size);

    void unsetDownload(String episodeId);
}
