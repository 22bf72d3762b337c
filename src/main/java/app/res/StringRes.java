package app.res;

import de.calteto.android.R;

/**
 * String resource ids, each pointing at the resource of the same name.
 */
public abstract class StringRes {
    public static final int highlightsGroupTitle = R.string.highlightsGroupTitle;
    public static final int recommendationsGroupTitle = R.string.recommendationsGroupTitle;
}
