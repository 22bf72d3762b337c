package res;

/**
 * View and navigation id resource ids, each pointing at the resource of the same name.
 */
public abstract class Ids {
    public static final int episodeDetail = R.id.episodeDetail;
    public static final int familyFullList = R.id.familyFullList;
    public static final int localStationsFullList = R.id.localStationsFullList;
    public static final int toolbarNavigationDestination = R.id.toolbarNavigationDestination;
    public static final int contentContainer = R.id.fragment_container;
    public static final int widgetStationHidden = R.id.widgetStationHidden;
    public static final int widgetSubtitle = R.id.widgetSubtitle;
    public static final int widgetTitle = R.id.widgetTitle;
}
