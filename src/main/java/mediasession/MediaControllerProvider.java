package mediasession;

/**
 * Marks an activity that connects to the playback service and holds its MediaControllerCompat
 * (MediaControllerCompat.getMediaController(activity)); PlaybackControls.isActive asks for it.
 */
public interface MediaControllerProvider {
}
