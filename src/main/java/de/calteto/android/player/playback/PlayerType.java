package de.calteto.android.player.playback;

/**
 * Used to track the current local player type
 */
public enum PlayerType
{
    /**
     * LOCAL is the starting type. REMOTE applies while a cast session is connected.
     */
    LOCAL,
    REMOTE
}
