package app.res;

import de.calteto.android.R;

/**
 * Drawable resource ids, each pointing at the resource of the same name.
 */
public abstract class DrawableRes {
    public static final int highlightIcon = R.drawable.highlight_icon;
    public static final int recommendationIcon = R.drawable.recommendation_icon;
}
