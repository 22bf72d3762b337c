/*
 * Re-exports string ids of this package's R class under the names used in code. res.StringRes
 * holds more string ids from the same R.
 */
package res;

/**
 * String resource ids, each pointing at the resource of the same name.
 */
public abstract class Strings {
    /**
     * Each value is an int id, and a Context's getString turns it into text for the current
     * locale.
     */
    public static final int appName = R.string.appName;
    public static final int favoritesTitle = R.string.favoritesTitle;
    public static final int feedbackEmail = R.string.feedbackEmail;
    public static final int podcastsTitle = R.string.podcastsTitle;
    public static final int searchQueryHint = R.string.searchQueryHint;
    public static final int settingsDescription = R.string.settingsDescription;
    public static final int stationsTitle = R.string.stationsTitle;
    public static final int versionFormat = R.string.versionFormat;
    public static final int navigationDescription = R.string.navigationDescription;
}
