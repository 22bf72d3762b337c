package app.trackers;

/**
 * Tracks one kind of app event for the item with the given id.
 */
public interface EventTracker {
    void track(String id);
}
