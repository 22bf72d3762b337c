/*
 * Holds nine mutable static ints set to numeric literals, and four final ints copied from
 * R.plurals. The plural ids need a quantity passed to getQuantityString when resolved.
 */
package app.resources;

public abstract class Themes {
    public static int theme1 = 2131951628;
    public static int theme2 = 2131951629;
    public static int theme3 = 2131951630;
    public static int theme4 = 2131951631;
    public static int theme5 = 2131951632;
    public static int theme6 = 2131951633;
    public static int theme7 = 2131951634;
    public static int theme8 = 2131951635;
    public static int theme9 = 2131951636;

    // Names the code reads, each pointing at the resource of that name.
    public static final int items_count = R.plurals.items_count;
    /**
     * podcast_favorites_count and podcast_favorites_removed are separate plurals, each resolved
     * with its own quantity.
     */
    public static final int podcast_favorites_count = R.plurals.podcast_favorites_count;
    public static final int podcast_favorites_removed = R.plurals.podcast_favorites_removed;
    public static final int station_favorites_count = R.plurals.station_favorites_count;
}
