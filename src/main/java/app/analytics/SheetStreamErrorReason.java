package app.analytics;

import java.util.Locale;

import app.tracking.TrackingName;

/**
 * Why the stream error sheet was shown; tracked by its lower-case name.
 */
public enum SheetStreamErrorReason implements TrackingName {
    INVALID_STREAMS,
    BLOCKED_BY_COUNTRY;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
