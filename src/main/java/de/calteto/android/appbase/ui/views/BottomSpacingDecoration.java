/*
 * Adds a fixed gap below every item of the RecyclerView it decorates, sized by the
 * Dimens.bottomSpacing dimension.
 */
package de.calteto.android.appbase.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.Dimens;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public BottomSpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The size is read in pixels from the item view's resources on each call, and only the
        // bottom edge is set, so the left, top and right values are left untouched.
        outRect.bottom = view.getResources().getDimensionPixelSize(Dimens.bottomSpacing);
    }
}
