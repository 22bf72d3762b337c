package tracking;

import java.util.Locale;

import app.analytics.TrackingConsent;

/**
 * Settings whose changes are tracked: each as a setting event and, where it has one, as its
 * consent user property.
 */
public enum TrackingSetting implements ATracking {
    WIFI_DOWNLOADS_ONLY,
    WIFI_STREAMING_ONLY;

    /** The consent user property of this setting, or null: neither Wi-Fi setting is a consent. */
    public TrackingConsent getConsentType() {
        return null;
    }

    /** Whether changes of this setting are sent as setting events. */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
