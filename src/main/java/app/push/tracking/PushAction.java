/*
 * Push notification actions for tracking; each constant returns a fixed uppercase tracking name,
 * so PUSH_CLICKED gives "CLICKED".
 */
package app.push.tracking;

import app.tracking.TrackingName;

public enum PushAction implements TrackingName {
    PUSH_DISPLAYED("DISPLAYED"),
    PUSH_CLICKED("CLICKED");

    private final String trackingName;

    PushAction(String name) {
        this.trackingName = name;
    }

    @Override
    public String getTrackingName() {
        return trackingName;
    }
}
