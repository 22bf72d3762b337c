/*
 * Sets the package-private downloadManager field of EpisodeDownloadService. The service needs this
 * value set before its base onCreate runs.
 */
package de.calteto.android.download;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.MembersInjector;

public abstract class EpisodeDownloadServiceInjector implements MembersInjector {
    public static void injectDownloadManager(EpisodeDownloadService instance, DownloadManager downloadManager) {
        instance.downloadManager = downloadManager;
    }
}
