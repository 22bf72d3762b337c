package app.layout;

import de.calteto.android.R;

/**
 * Layout resource ids, each pointing at the resource of the same name.
 */
public abstract class LayoutIds {
    public static final int CONTAINER = R.layout.container;
}
