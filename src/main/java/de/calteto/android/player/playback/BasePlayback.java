/*
 * Declares an empty abstract base class with no members or behavior.
 */
package de.calteto.android.player.playback;

public abstract class BasePlayback
{
}
