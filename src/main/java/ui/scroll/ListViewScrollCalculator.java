/*
 * Measures how far a ListView is scrolled from its top or from its bottom. It estimates the hidden
 * rows by giving each one the height of a single visible child, and a null adapter yields 0.
 */
package ui.scroll;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewScrollCalculator extends ScrollOffsetCalculator {

    @Override
    public boolean supports( View view) {
        // The child-count check matches the getChildAt calls in computeListViewOffset, which need
        // at least one child.
        return view instanceof ListView && ((ListView) view).getChildCount() > 0;
    }

    @Override
    public int computeOffset( Object view, boolean fromTop) {
        return computeListViewOffset( (ListView) view, fromTop);
    }

    public int computeListViewOffset( ListView view, boolean fromTop) {
        ListAdapter adapter = view.getAdapter();

        int topOffset = 0;

        if (adapter != null) {
            if (fromTop) {
                View vc = view.getChildAt(0);
                // Rows above the first visible one count at the first child's height, plus the
                // part of that child scrolled off the top. For example, height 100, first visible
                // position 3 and top -40 give 340.
                topOffset = vc.getHeight() * view.getFirstVisiblePosition() - vc.getTop();
            } else {
                View vc = view.getChildAt(view.getChildCount() - 1);
                // Rows after the last visible one count at its height, plus the part of it below
                // the list's bottom. For example, 20 items, last visible position 17, height 100,
                // child bottom 1050 and view bottom 1000 give 250.
                topOffset = vc.getHeight() * (view.getAdapter().getCount() - view.getLastVisiblePosition() - 1) + vc.getBottom() - view.getBottom();
            }
        }

        return topOffset;
    }
}
