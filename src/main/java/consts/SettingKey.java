/*
 * Tracking names are the constants in lower case with Locale.ROOT, e.g. DARK_MODE gives dark_mode
 * on any device language.
 */
package consts;

import java.util.Locale;

import app.tracking.TrackingName;

/**
 * Settings whose changes are tracked.
 */
public enum SettingKey implements TrackingName {
    AUTO_PLAY,
    AUTO_DELETE,
    WIFI_DOWNLOADS_ONLY,
    WIFI_STREAMING_ONLY,
    SKIP_SILENCE,
    SET_FORWARD_BACKWARD_SECONDS,
    DARK_MODE;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
