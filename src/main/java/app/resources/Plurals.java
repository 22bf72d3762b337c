/*
 * Holds plural and integer resource identifiers: twenty mutable static ints set to numeric
 * literals, four final ints copied from R.plurals, and the rest copied from R.integer. Plural ids
 * need a quantity when resolved, while integer ids resolve to a single int through Resources.
 */
package app.resources;

public abstract class Plurals {
    /**
     * These fields are non-final statics, so each holds whatever was last assigned and cannot be a
     * switch case label.
     */
    public static int plurals1 = 2131492866;
    public static int plurals2 = 2131492886;
    public static int plurals3 = 2131492887;
    public static int plurals4 = 2131492924;
    public static int plurals5 = 2131492925;
    public static int plurals6 = 2131492952;
    public static int plurals7 = 2131492953;
    public static int plurals8 = 2131492954;
    public static int plurals9 = 2131492955;
    public static int plurals10 = 2131492956;
    public static int plurals11 = 2131492957;
    public static int plurals12 = 2131492958;
    public static int plurals13 = 2131492962;
    public static int plurals14 = 2131492963;
    public static int plurals15 = 2131492964;
    public static int plurals16 = 2131492965;
    public static int plurals17 = 2131492966;
    public static int plurals18 = 2131492967;
    public static int plurals19 = 2131492968;
    public static int plurals20 = 2131492975;

    // Names the code reads, each pointing at the resource of that name.
    public static final int search_episodes_count = R.plurals.search_episodes_count;
    public static final int search_filter_count = R.plurals.search_filter_count;
    public static final int search_podcasts_count = R.plurals.search_podcasts_count;
    public static final int search_stations_count = R.plurals.search_stations_count;
    /**
     * From here on, the fields copy R.integer ids. The limits, counts and durations live in the
     * integer resources and come back through getInteger, so the values here are ids, not the
     * numbers themselves.
     */
    public static final int LOADING_COUNT = R.integer.LOADING_COUNT;
    public static final int LOADING_LIMIT = R.integer.LOADING_LIMIT;
    public static final int carouselLimit = R.integer.carouselLimit;
    public static final int carousel_loading_items = R.integer.carousel_loading_items;
    public static final int episode_loading_items = R.integer.episode_loading_items;
    /**
     * expand_duration and fade_duration resolve to plain ints. Nothing here fixes their unit; it
     * is whatever the resource value and its reader assume.
     */
    public static final int expand_duration = R.integer.expand_duration;
    public static final int fade_duration = R.integer.fade_duration;
    public static final int favoriteStationsLimit = R.integer.favoriteStationsLimit;
    public static final int list_loading_items = R.integer.list_loading_items;
    public static final int previewItemCount = R.integer.previewItemCount;
    public static final int search_loading_items = R.integer.search_loading_items;
    public static final int shortListLimit = R.integer.shortListLimit;
    public static final int snackbar_max_lines = R.integer.snackbar_max_lines;
    public static final int songLimit = R.integer.songLimit;
    public static final int tag_grid_columns = R.integer.tag_grid_columns;
    public static final int tagsLimit = R.integer.tagsLimit;
    public static final int tagsLimitAlternate = R.integer.tagsLimitAlternate;
    public static final int topStationsLimit = R.integer.topStationsLimit;
    public static final int zendesk_category_id = R.integer.zendesk_category_id;
    public static final int podcast_list_limit = R.integer.podcast_list_limit;
    public static final int station_list_limit = R.integer.station_list_limit;
}
