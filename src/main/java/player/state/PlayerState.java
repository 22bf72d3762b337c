/*
 * Lists the playback states a player reports: buffering, playing and paused.
 */
package player.state;

public enum PlayerState {
    BUFFERING,
    PLAYING,
    PAUSED
}
