package de.calteto.android.download;

import android.app.job.JobParameters;
import android.app.job.JobService;

import javax.inject.Inject;

import app.data.EpisodeRepository2;
import app.download.DownloadQueue;
import download.di.DownloadInjector;

/**
 * Download check scheduled by the push handler for a new episode: flags the episodes that auto
 * download wants and makes sure the download monitor runs to fetch them.
 */
public class DownloaderMonitorBackground extends JobService {

    @Inject
    DownloadQueue downloadQueue;

    @Inject
    EpisodeRepository2 episodeRepository;

    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadInjector.INSTANCE.getComponent().inject(this);

        episodeRepository.checkEpisodesForAutoDownload();
        downloadQueue.enqueueDownload(this,
                params.getExtras().getString("de.calteto.android.KEY_CONTENT_INTENT_NAME"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
