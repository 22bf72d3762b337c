package app.tracking;

import java.util.Locale;

/**
 * Actions a feature hint dialog leads to.
 */
public enum TrackingAction implements TrackingName {
    GO_TO_FAVORITE_STATIONS,
    GO_TO_FAVORITE_PODCASTS,
    GO_TO_DOWNLOADS,
    GO_TO_USER_PLAYLIST;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
