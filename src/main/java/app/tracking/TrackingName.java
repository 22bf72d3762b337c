package app.tracking;

/**
 * A value that is tracked under a name of its own.
 */
public interface TrackingName {
    String getTrackingName();
}
