/*
 * Stores view and boolean resource identifiers. It has two mutable static ints set to numeric
 * literals, final ints copied from R.id, and three final ints that copy R.bool ids while sitting
 * among the view ids.
 */
package app.resources;

public abstract class Ids {
    public static int id1 = 2131034122;
    public static int id2 = 2131034125;

    // Names the code reads, each pointing at the resource of that name.
    public static final int lastListenedListAction = R.id.lastListenedListAction;
    /**
     * The navTo ids are R.id entries too, so they share the single id namespace with the view ids
     * around them.
     */
    public static final int navToPlayableDetail = R.id.navToPlayableDetail;
    public static final int navToStationList = R.id.navToStationList;
    public static final int stationListAction = R.id.stationListAction;
    public static final int teaserItemBackground = R.id.teaserItemBackground;
    public static final int teaserItemButton = R.id.teaserItemButton;
    public static final int teaserItemCategory = R.id.teaserItemCategory;
    public static final int teaserItemLogo = R.id.teaserItemLogo;
    public static final int teaserItemPlaceholder = R.id.teaserItemPlaceholder;
    /**
     * These three come from R.bool, so they are read with getBoolean on Resources, not used to
     * find a view. Their value can differ by resource configuration.
     */
    public static final int isUiSetupEnabled = R.bool.isUiSetupEnabled;
    public static final int largeScreen = R.bool.largeScreen;
    public static final int portraitOnly = R.bool.portraitOnly;
    public static final int moduleTag = R.id.moduleTag;
    public static final int widgetArtwork = R.id.widgetArtwork;
    public static final int widgetArtworkPlaceholder = R.id.widgetArtworkPlaceholder;
    public static final int widgetContent = R.id.widgetContent;
    public static final int widgetPauseButton = R.id.widgetPauseButton;
    public static final int widgetPlayButton = R.id.widgetPlayButton;
    public static final int widgetProgress = R.id.widgetProgress;
    public static final int widgetStateIcon = R.id.widgetStateIcon;
}
