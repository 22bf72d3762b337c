/*
 * Measures ScrollView scroll distance, either from the top as scrollY or from the bottom as the
 * content still below the visible area.
 */
package ui.scroll;

import android.view.View;
import android.widget.ScrollView;

public class ScrollViewScrollCalculator extends ScrollOffsetCalculator {

    @Override
    public boolean supports( View view) {
        return view instanceof ScrollView;
    }

    @Override
    public int computeOffset( Object view, boolean fromTop) {
        return computeScrollViewOffset( (ScrollView) view, fromTop);
    }

    public int computeScrollViewOffset( ScrollView view, boolean fromTop) {
        if (fromTop) {
            return view.getScrollY();
        } else {
            // For example, child bottom 3000, height 800 and scrollY 1000 leave 1200 pixels below
            // the viewport, and 0 means the bottom is reached.
            return view.getChildAt(0).getBottom() - (view.getHeight() + view.getScrollY());
        }
    }
}
