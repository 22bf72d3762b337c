package resources;

/**
 * Raw resource ids, each pointing at the resource of the same name.
 */
public abstract class RawResources {
    public static final int play_pause_auto = R.raw.play_pause_auto;
    public static final int play_pause_dark = R.raw.play_pause_dark;
    public static final int play_pause_light = R.raw.play_pause_light;
}
