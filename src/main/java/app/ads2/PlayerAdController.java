/*
 * Player ad contract: ad state updates as LiveData, a running check, and a setter that takes the
 * player state.
 */
package app.ads2;

import androidx.lifecycle.LiveData;

import app.data.PlayerViewController;

public interface PlayerAdController {
    LiveData getPlayerAdStateUpdates();

    boolean isPlayerAdRunning();

    void setPlayerAdState(PlayerViewController.PlayerState playerState);
}
