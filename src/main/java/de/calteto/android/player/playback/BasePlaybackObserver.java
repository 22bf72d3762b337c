/*
 * Declares an empty abstract class whose body holds no members at all.
 */
package de.calteto.android.player.playback;

public abstract class BasePlaybackObserver {
}
