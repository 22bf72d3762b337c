/*
 * Defines player-state and episode queries for storage, with the queries themselves left abstract.
 * Three public merge methods build on package-private insert and update calls. Each merge first
 * passes an entity to insertOrIgnore and then calls one narrower update, so the same stored state
 * is written in two steps. The two steps are not wrapped in a transaction in this class.
 */
package de.calteto.android.data.database.daos;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.PlayerStateEntity;

import java.util.Collection;
import java.util.List;

@SuppressLint("UnknownNullness")
public abstract class StateDao {
    public abstract PlayerStateEntity fetchPlayerStateImmediate();

    public abstract String fetchQueueImmediate();

    public abstract void insertOrIgnore(PlayerStateEntity state);

    abstract void updatePlayerState(int state, long activeQueueItemId, long position, String mediaItemId, float playbackSpeed);

    abstract void updatePlayerQueue(String playerQueue);

    abstract void updatePlayerQueueTitle(String playerQueueTitle);

    /**
     * Only state, activeQueueItemId, position, mediaId and playbackSpeed reach updatePlayerState,
     * so any other fields of state are written only through insertOrIgnore.
     */
    public void merge(PlayerStateEntity state) {
        insertOrIgnore(state);
        updatePlayerState(state.getState(), state.getActiveQueueItemId(), state.getPosition(), state.getMediaId(),
                state.getPlaybackSpeed());
    }

    public void mergePlayerQueue(String queue) {
        // A default PlayerStateEntity goes to insertOrIgnore, and the queue string is not set on
        // it; the queue reaches storage only through updatePlayerQueue.
        PlayerStateEntity state = new PlayerStateEntity();
        insertOrIgnore(state);
        updatePlayerQueue(queue);
    }

    public void mergePlayerQueueTitle(String title) {
        // This follows the same two-step order as mergePlayerQueue, with the title passed only to
        // updatePlayerQueueTitle.
        PlayerStateEntity state = new PlayerStateEntity();
        insertOrIgnore(state);
        updatePlayerQueueTitle(title);
    }

    public abstract List<EpisodeEntity> selectAutoDownloadCandidatesImmediate();

    public abstract List<EpisodeEntity> selectAutoDownloadCandidatesImmediate(String episodeID,
                                                                              int limit);

    public abstract List<EpisodeEntity> selectAutoDownloadCandidatesImmediate(Collection<String> episodeIDs);

    public abstract List<String> selectOutdatedImmediate(long timestamp);

    public abstract Long selectEpisodeProgressImmediate(String episodeID);

    public abstract void updateDownloadProgress(String episodeID, int progress);

    public abstract void saveEpisodeDone(String id, int done, long timestamp);

    public abstract LiveData<Long> fetchEpisodeProgress(String episodeId);
}
