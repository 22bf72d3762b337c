/*
 * Collects color resource identifiers: fifteen mutable static ints set to numeric literals, and
 * final ints copied from R.color whose field names match the color resource names exactly.
 */
package app.resources;

public abstract class Colors {
    /**
     * These values are fixed in source, so they do not follow a resource rebuild the way the
     * R-backed fields below do. They stay meaningful only while they equal the ids the build
     * assigns.
     */
    public static int color1 = 2131099692;
    public static int color2 = 2131099737;
    public static int color3 = 2131099763;
    public static int color4 = 2131099767;
    public static int color5 = 2131099768;
    public static int color6 = 2131099769;
    public static int color7 = 2131099774;
    public static int color8 = 2131099776;
    public static int color9 = 2131099780;
    public static int color10 = 2131100508;
    public static int color11 = 2131100510;
    public static int color12 = 2131100523;
    public static int color13 = 2131100524;
    public static int color14 = 2131100533;
    public static int color15 = 2131100535;

    // Names the code reads, each pointing at the resource of that name.
    public static final int CARD_BACKGROUND = R.color.CARD_BACKGROUND;
    /**
     * Reading this gives only the id; the actual color still has to be resolved through a Context
     * or Resources for the current configuration.
     */
    public static final int adFreeAccent = R.color.adFreeAccent;
    public static final int buttonTint = R.color.buttonTint;
    public static final int download_finished = R.color.download_finished;
    public static final int filter_inactive = R.color.filter_inactive;
    public static final int searchForeground = R.color.searchForeground;
    public static final int searchHint = R.color.searchHint;
    public static final int sleeptimer_active = R.color.sleeptimer_active;
    public static final int sleeptimer_inactive = R.color.sleeptimer_inactive;
    public static final int swipeBackground = R.color.swipeBackground;
    public static final int download_circle = R.color.download_circle;
    public static final int systemBarColor = R.color.systemBarColor;
}
