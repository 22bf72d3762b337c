/*
 * Groups drawable resource identifiers: forty-three mutable static ints assigned numeric literals,
 * then final ints each copied from an R.drawable entry. Final field names either equal the
 * drawable name or are a camelCase or upper-case rendering of it. Trace a resource by the R
 * reference on the right, not by the field name.
 */
package app.resources;

public abstract class Drawables {
    /**
     * These literal-backed fields are non-final static ints, so Java does not treat them as
     * constant expressions. They cannot be used as switch case labels or annotation values, and
     * any class can overwrite them.
     */
    public static int drawable1 = 2131231360;
    public static int drawable2 = 2131231373;
    public static int drawable3 = 2131231374;
    public static int drawable4 = 2131231376;
    public static int drawable5 = 2131231383;
    public static int drawable6 = 2131231399;
    public static int drawable7 = 2131231400;
    public static int drawable8 = 2131231401;
    public static int drawable9 = 2131231402;
    public static int drawable10 = 2131231403;
    public static int drawable11 = 2131231404;
    public static int drawable12 = 2131231405;
    public static int drawable13 = 2131231406;
    public static int drawable14 = 2131231408;
    public static int drawable15 = 2131231528;
    public static int drawable16 = 2131231572;
    public static int drawable17 = 2131231586;
    public static int drawable18 = 2131230856;
    public static int drawable19 = 2131230857;
    public static int drawable20 = 2131230874;
    public static int drawable21 = 2131230875;
    public static int drawable22 = 2131230876;
    public static int drawable23 = 2131230877;
    public static int drawable24 = 2131230906;
    public static int drawable25 = 2131230989;
    public static int drawable26 = 2131230999;
    public static int drawable27 = 2131231000;
    public static int drawable28 = 2131231093;
    public static int drawable29 = 2131231095;
    public static int drawable30 = 2131231100;
    public static int drawable31 = 2131231102;
    public static int drawable32 = 2131231113;
    public static int drawable33 = 2131231114;
    public static int drawable34 = 2131231116;
    public static int drawable35 = 2131231123;
    public static int drawable36 = 2131231124;
    public static int drawable37 = 2131231128;
    public static int drawable38 = 2131231129;
    public static int drawable39 = 2131231130;
    public static int drawable40 = 2131231184;
    public static int drawable41 = 2131231341;
    public static int drawable42 = 2131231342;
    public static int drawable43 = 2131231349;

    // Names the code reads, each pointing at the resource of that name.
    public static final int actionModuleStationMineIcon = R.drawable.action_module_station_mine_icon;
    /**
     * These two keep the snake_case resource name unchanged, unlike the camelCase field just
     * above.
     */
    public static final int action_module_downloads = R.drawable.action_module_downloads;
    public static final int action_module_playlist = R.drawable.action_module_playlist;
    public static final int adFreeStationsIcon = R.drawable.ad_free_stations_icon;
    public static final int clearIcon = R.drawable.clear_icon;
    public static final int deleteIcon = R.drawable.delete_icon;
    public static final int dialogDrawable = R.drawable.dialog_drawable;
    public static final int episodeDownloadsDrawable = R.drawable.episode_downloads_drawable;
    public static final int episodePlaylistDrawable = R.drawable.episode_playlist_drawable;
    public static final int familyHeaderIcon = R.drawable.family_header_icon;
    public static final int favoritesDrawable = R.drawable.favorites_drawable;
    public static final int favorites_empty_icon = R.drawable.favorites_empty_icon;
    public static final int ic_arrow = R.drawable.ic_arrow;
    public static final int iconCollapse = R.drawable.icon_collapse;
    public static final int iconExpand = R.drawable.icon_expand;
    /**
     * image_placeholder, PLACEHOLDER and artworkPlaceholder are three different drawable ids, not
     * aliases of one resource.
     */
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int onboarding_location = R.drawable.onboarding_location;
    public static final int onboarding_notification = R.drawable.onboarding_notification;
    public static final int player_progress = R.drawable.player_progress;
    public static final int podcastsIcon = R.drawable.podcasts_icon;
    public static final int radioBackground = R.drawable.radio_background;
    public static final int searchIcon = R.drawable.search_icon;
    public static final int weekday = R.drawable.weekday;
    /**
     * DIVIDER and PLACEHOLDER are upper-case names for divider and placeholder. They are separate
     * resources from list_divider and artworkPlaceholder declared below.
     */
    public static final int DIVIDER = R.drawable.divider;
    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int artworkPlaceholder = R.drawable.artwork_placeholder;
    public static final int huaweiBadge = R.drawable.huawei_badge;
    /**
     * iconPaused and iconPlaying point at different drawables, so swapping which one a state uses
     * changes the shown icon without any change here.
     */
    public static final int iconPaused = R.drawable.icon_paused;
    public static final int iconPlaying = R.drawable.icon_playing;
    public static final int list_divider = R.drawable.list_divider;
    public static final int navigationIcon = R.drawable.navigation_icon;
    /**
     * The six onboarding_interests ids carry suffixes 0 to 5, but the suffix is only part of each
     * resource name. Code cannot index them by number through this class; it has to name each
     * field.
     */
    public static final int onboarding_interests_0 = R.drawable.onboarding_interests_0;
    public static final int onboarding_interests_1 = R.drawable.onboarding_interests_1;
    public static final int onboarding_interests_2 = R.drawable.onboarding_interests_2;
    public static final int onboarding_interests_3 = R.drawable.onboarding_interests_3;
    public static final int onboarding_interests_4 = R.drawable.onboarding_interests_4;
    public static final int onboarding_interests_5 = R.drawable.onboarding_interests_5;
    /**
     * radioButtonDrawable maps to radio_button_drawable; the Drawable suffix is part of both
     * names.
     */
    public static final int radioButtonDrawable = R.drawable.radio_button_drawable;
    public static final int storeBadgeDefault = R.drawable.store_badge_default;
    public static final int textInputDrawable = R.drawable.text_input_drawable;
}
