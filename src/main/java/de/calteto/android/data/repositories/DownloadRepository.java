/*
 * Implements the download progress store by handing each call to the repository's executor, which
 * writes one progress or size value for an episode into the database. The caller does not wait for
 * the write.
 */
package de.calteto.android.data.repositories;

import de.calteto.android.data.datasources.DatabaseDataSource;

import app.data.DownloadProgressStore;

/**
 * Records the progress of episode downloads in the database, off the calling thread.
 */
public class DownloadRepository extends Repository implements DownloadProgressStore {

    /**
     * Progress is stored as a percentage: completion writes 100 and unsetting writes 0.
     */
    private static final int COMPLETE = 100;

    private final DatabaseDataSource mDatabase;

    public DownloadRepository(DatabaseDataSource database) {
        mDatabase = database;
    }

    @Override
    public void setDownloadComplete(String episodeId, long timestamp) {
        // The timestamp is not stored; only the progress is set to COMPLETE.
        getExecutor().execute(() -> mDatabase.setDownloadProgress(episodeId, COMPLETE));
    }

    @Override
    public void setDownloadProgress(String episodeId, int progress) {
        getExecutor().execute(() -> mDatabase.setDownloadProgress(episodeId, progress));
    }

    @Override
    public void setDownloadSize(String episodeId, long size) {
        getExecutor().execute(() -> mDatabase.saveDownloadSize(episodeId, size));
    }

    @Override
    public void unsetDownload(String episodeId) {
        getExecutor().execute(() -> mDatabase.setDownloadProgress(episodeId, 0));
    }
}
