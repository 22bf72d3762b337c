package app.analytics;

/**
 * A consent that a setting stands for, tracked as a user property under this name.
 */
public interface TrackingConsent {
    String getTrackingName();
}
