package app.analytics;

import tracking.ATracking;

/**
 * A yes/no answer as it is tracked (user properties and search feedback).
 */
public enum ConsentSelection implements ATracking {
    SELECTION_YES("yes"),
    SELECTION_NO("no");

    private final String trackingName;

    ConsentSelection(String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public String getTrackingName() {
        return trackingName;
    }
}
