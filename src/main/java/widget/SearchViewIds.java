/*
 * Gathers the ids of a SearchView's inner views as constants, so other code can find those
 * children without referring to the R class itself.
 */
package widget;

import de.calteto.android.R;

/**
 * Ids of the views inside AppCompat's SearchView layout.
 */
public abstract class SearchViewIds {
    public static final int searchMagIcon = R.id.search_mag_icon;
    public static final int searchEditText = R.id.search_src_text;
    public static final int searchCloseButton = R.id.search_close_btn;
    public static final int searchGoButton = R.id.search_go_btn;
    public static final int searchEditFrame = R.id.search_edit_frame;
}
