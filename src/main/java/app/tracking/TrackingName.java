package app.tracking;

import tracking.ATracking;

/**
 * A value that is tracked under a name of its own (the same contract as ATracking).
 */
public interface TrackingName extends ATracking {
}
