/*
 * Empty abstract base class that declares no members or behaviour of its own.
 */
package de.calteto.android.player.playback;

public abstract class PlaybackBase
{
}
