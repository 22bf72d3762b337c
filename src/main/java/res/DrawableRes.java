/*
 * Re-exports drawable ids of this package's R class, which resolves without an import because it
 * is in the same package, so other code can name icons through one holder.
 */
package res;

/**
 * Drawable resource ids, each pointing at the resource of the same name.
 */
public abstract class DrawableRes {
    /**
     * These names also appear in StringRes of this package, but each field here is a drawable id.
     */
    public static final int DOWNLOAD = R.drawable.download;
    public static final int FAVORITE = R.drawable.favorite;
    public static final int PLAYBACK_SETTINGS = R.drawable.playback_settings;
    public static final int REMOVE_DOWNLOAD = R.drawable.remove_download;
    public static final int SKIP_BACKWARD = R.drawable.skip_backward;
    public static final int SKIP_FORWARD = R.drawable.skip_forward;
    public static final int UNFAVORITE = R.drawable.unfavorite;
    public static final int downloads = R.drawable.downloads;
    public static final int favorites = R.drawable.favorites;
    public static final int podcast = R.drawable.podcast;
    public static final int recents = R.drawable.recents;
    public static final int station = R.drawable.station;
}
