package app.tracking;

import app.ads2.AdFormat;

import java.util.Locale;

/**
 * The kind of content a tracked screen view or ad click came from.
 */
public enum TrackingSource implements TrackingName {
    STATION,
    PODCAST,
    PODCAST_PLAYLIST,
    EPISODE;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * The source of the same name as the ad's format.
     */
    public static TrackingSource fromAdFormat(AdFormat adFormat) {
        switch (adFormat) {
            case EPISODE:
                return EPISODE;
            case PODCAST:
                return PODCAST;
            default:
                return STATION;
        }
    }
}
