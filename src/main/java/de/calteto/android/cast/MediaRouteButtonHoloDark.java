/*
 * Media route button whose context is wrapped in two themes before the button is built, so the
 * media router styles sit on top of the AppCompat theme.
 */
package de.calteto.android.cast;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.appcompat.view.ContextThemeWrapper;
import android.util.AttributeSet;

import de.calteto.android.R;

/**
 * "Clean" or "Holographic" media route button that uses a dark theme.
 */
public class MediaRouteButtonHoloDark extends MediaRouteButton {
    public MediaRouteButtonHoloDark(Context context) {
        this(context, null);
    }

    public MediaRouteButtonHoloDark(Context context, AttributeSet attrs) {
        // The default style comes from the mediaRouteButtonStyle attribute, resolved against the
        // wrapped theme built below.
        this(context, attrs, R.attr.mediaRouteButtonStyle);
    }

    public MediaRouteButtonHoloDark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getThemedContext(context), attrs, defStyleAttr);
    }

    /**
     * Builds the theme in two layers: Theme_AppCompat first, then Theme_MediaRouter wrapped around
     * it, so media router attributes override AppCompat ones and any attribute the outer theme
     * lacks falls back to AppCompat.
     */
    private static Context getThemedContext(Context context) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                R.style.Theme_AppCompat);
        return new ContextThemeWrapper(wrapper, R.style.Theme_MediaRouter);
    }
}
