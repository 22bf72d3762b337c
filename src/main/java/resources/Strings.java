package resources;

/**
 * View and navigation id and string resource ids, each pointing at the resource of the same name.
 */
public abstract class Strings {
    public static final int podcastsOfNamedStationTitle = R.string.podcastsOfNamedStationTitle;
    public static final int podcastsOfStationTitle = R.string.podcastsOfStationTitle;
    public static final int moduleContainer = R.id.flex_layout;
    public static final int moduleTag = R.id.moduleTag;
}
