/*
 * Static helpers that turn the download manager's state, and one download's id, state, progress
 * and failure reason, into one-line texts.
 */
package downloadutil;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

/**
 * Short log texts for the download manager and its downloads.
 */
public final class DownloadLogFormatter {

    private DownloadLogFormatter() {
    }

    public static String formatManager(DownloadManager manager) {
        // Reports only how many current downloads there are, not their details.
        return "DownloadManager{initialized=" + manager.isInitialized() + ", idle=" + manager.isIdle()
                + ", paused=" + manager.getDownloadsPaused() + ", notMetRequirements=" + manager.getNotMetRequirements()
                + ", current=" + manager.getCurrentDownloads().size() + "}";
    }

    public static String formatDownload(Download download) {
        // A null download prints as the text null instead of throwing.
        if (download == null) {
            return "null";
        }
        return "Download{id='" + download.request.id + "', state=" + download.state
                + ", percent=" + download.getPercentDownloaded() + ", bytes=" + download.getBytesDownloaded()
                + ", failureReason=" + download.failureReason + "}";
    }
}
