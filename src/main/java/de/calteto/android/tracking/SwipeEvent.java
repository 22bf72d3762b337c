/*
 * Names the swipe targets that Tracker.trackSwipe forwards to GtmHelper.pushSwipe.
 */
package de.calteto.android.tracking;

public enum SwipeEvent {
    NEXT,
    PREVIOUS,
    STATION_LOGO,
    STATION_DESCRIPTION,
    PLAYLIST,
    FAMILIY,
    SIMILAR
}
