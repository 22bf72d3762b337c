package app.analytics;

import java.util.Locale;

import tracking.ATracking;

/**
 * Whether an item was added to or removed from a user list; tracked by its lower-case name.
 */
public enum ActionType implements ATracking {
    ADD,
    REMOVE;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
