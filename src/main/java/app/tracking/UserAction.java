package app.tracking;

import java.util.Locale;

/**
 * What the user did with an item, tracked together with the search term that led to it.
 */
public enum UserAction implements TrackingName {
    PLAY,
    PAUSE,
    OPEN_DETAIL,
    SHARE,
    FAVORITE_ADD,
    FAVORITE_REMOVE,
    DOWNLOAD_START,
    DOWNLOAD_CANCEL,
    DOWNLOAD_DELETE,
    PLAYLIST_ADD,
    PLAYLIST_REMOVE;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
