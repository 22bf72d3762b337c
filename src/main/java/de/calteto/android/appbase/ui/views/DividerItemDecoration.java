/*
 * RecyclerView decoration that draws a drawable divider under each visible child except the last.
 * The divider spans from the left padding plus an optional inset to the right padding.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final float offset;

    public DividerItemDecoration(Context context, int resId) {
        this.divider = ContextCompat.getDrawable(context, resId);
        this.offset = 0f;
    }

    public DividerItemDecoration(Context context, int resId, float offset) {
        this.divider = ContextCompat.getDrawable(context, resId);
        this.offset = offset;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The float offset is truncated: left padding 16 and offset 8.7 give a left edge of 24.
        int dividerLeft = parent.getPaddingLeft() + (int)offset;
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Drawn in onDrawOver, after the children, starting at the child's bottom plus its
            // bottom margin and as tall as the drawable's intrinsic height. No item offsets are
            // reserved, so the divider overlaps whatever lies below.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();
            // The last visible child gets no divider, even if more items follow off-screen.
            if(i < childCount - 1) {
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        }
    }
}
