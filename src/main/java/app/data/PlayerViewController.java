/*
 * Adds player view handling to the ad controller contract. It holds the container ViewGroup for
 * the player view, saves playback speed per id, and offers LiveData lookups of episodes, playlists
 * and speed.
 */
package app.data;

import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import app.ads2.PlayerAdController;

import de.calteto.android.domain.consts.MediaIdentifier;

public interface PlayerViewController extends PlayerAdController {

    public enum PlayerState {
        NONE,
        LOADED,
        STARTED
    }

    /**
     * Speed is saved under a plain string id but read back through a MediaIdentifier.
     */
    void savePlaybackSpeed(String id, float speed);

    void setPlayerViewContainer(ViewGroup viewGroup);

    LiveData fetchEpisodeById(String episodeId);

    LiveData fetchPlaylistById(MediaIdentifier mediaIdentifier);

    LiveData getPlaybackSpeed(MediaIdentifier mediaIdentifier);

    ViewGroup getPlayerViewContainer();
}
