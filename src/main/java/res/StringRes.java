/*
 * Re-exports string ids of this package's R class. Another class named StringRes is in
 * media.resources, so the import decides which one a caller gets. Each value is an int that needs
 * a Context's getString or getText to become text.
 */
package res;

/**
 * String resource ids, each pointing at the resource of the same name.
 */
public abstract class StringRes {
    public static final int downloads = R.string.downloads;
    public static final int favoriteEpisodesNew = R.string.favoriteEpisodesNew;
    public static final int favoritePodcasts = R.string.favoritePodcasts;
    public static final int favoriteStations = R.string.favoriteStations;
    public static final int favorites = R.string.favorites;
    public static final int podcastLocal = R.string.podcastLocal;
    public static final int podcastTop = R.string.podcastTop;
    public static final int podcastTrend = R.string.podcastTrend;
    public static final int podcasts = R.string.podcasts;
    public static final int recents = R.string.recents;
    public static final int stationLocal = R.string.stationLocal;
    public static final int stationTop = R.string.stationTop;
    public static final int stations = R.string.stations;
    /**
     * The upper-case names match fields of DrawableRes, yet these are string ids. Passing one
     * where a drawable id is expected still compiles, since both are plain ints.
     */
    public static final int DOWNLOAD = R.string.DOWNLOAD;
    public static final int FAVORITE = R.string.FAVORITE;
    public static final int PLAYBACK_SPEED = R.string.PLAYBACK_SPEED;
    public static final int REMOVE_DOWNLOAD = R.string.REMOVE_DOWNLOAD;
    public static final int SKIP_BACKWARD = R.string.SKIP_BACKWARD;
    public static final int SKIP_FORWARD = R.string.SKIP_FORWARD;
    public static final int SKIP_SILENCE = R.string.SKIP_SILENCE;
    public static final int UNFAVORITE = R.string.UNFAVORITE;
}
