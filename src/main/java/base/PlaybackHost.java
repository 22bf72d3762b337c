package base;

/** An activity that hosts the player and the playback controls. */
public interface PlaybackHost {
}
