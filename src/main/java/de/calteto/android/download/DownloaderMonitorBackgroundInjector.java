/*
 * Static setters for the two injected members of DownloaderMonitorBackground. Each one only
 * assigns the given object, which works because those fields are package-private in this package.
 */
package de.calteto.android.download;

import app.data.EpisodeRepository2;
import app.download.DownloadQueue;
import dagger.MembersInjector;

public abstract class DownloaderMonitorBackgroundInjector implements MembersInjector {
    public static void injectDownloadQueue(DownloaderMonitorBackground instance, DownloadQueue downloadQueue) {
        instance.downloadQueue = downloadQueue;
    }

    public static void injectEpisodeRepository(DownloaderMonitorBackground instance, EpisodeRepository2 episodeRepository) {
        instance.episodeRepository = episodeRepository;
    }
}
