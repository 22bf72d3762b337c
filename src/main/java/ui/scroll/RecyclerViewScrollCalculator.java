/*
 * Measures how far a RecyclerView is scrolled from its top or its bottom. It uses the layout
 * manager's decorated child bounds, so item decorations count toward height, and treats every item
 * as tall as the chosen visible child. A null adapter yields 0.
 */
package ui.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollCalculator extends ScrollOffsetCalculator {

    @Override
    public boolean supports( View view) {
        // Requiring a child matches the getChildAt calls in computeRecyclerViewOffset, which need
        // at least one child.
        return view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0;
    }

    @Override
    public int computeOffset( Object view, boolean fromTop) {
        return computeRecyclerViewOffset( (RecyclerView) view, fromTop);
    }

    public int computeRecyclerViewOffset( RecyclerView view, boolean fromTop) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

        int topOffset;
        RecyclerView.Adapter adapter = view.getAdapter();

        if (adapter == null) {
            topOffset = 0;
        } else {
            if (fromTop) {
                View vc = view.getChildAt(0);
                // Items before the first visible child count at its decorated height, plus the
                // part of it above the top. For example, adapter position 5, decorated height 120
                // and decorated top -30 give 630.
                topOffset = (view.getChildAdapterPosition(vc)) * layoutManager.getDecoratedMeasuredHeight(vc) - layoutManager.getDecoratedTop(vc);
            } else {
                View vc = view.getChildAt(view.getChildCount() - 1);
                // Scales by the items after the last visible one: 20 items, last visible position 19, measured height 100,
                // decorated bottom 1050 and view bottom 1000 give 50.
                topOffset = (adapter.getItemCount() - 1 - view.getChildAdapterPosition(vc)) * layoutManager.getDecoratedMeasuredHeight(vc) + layoutManager.getDecoratedBottom(vc) - view.getBottom();
            }
        }

        return topOffset;
    }
}
