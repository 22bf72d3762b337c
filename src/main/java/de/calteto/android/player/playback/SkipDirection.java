/*
 * Lists the skip choices, none, next or previous, passed to skip requests.
 */
package de.calteto.android.player.playback;

public enum SkipDirection {
    NONE,
    NEXT,
    PREVIOUS
}
