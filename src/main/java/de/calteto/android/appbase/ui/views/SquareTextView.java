/*
 * A text view with fixed padding that always measures as a square, whose side is the larger of its
 * natural width and height.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.Dimens;

public class SquareTextView extends AppCompatTextView {
    public SquareTextView(Context context) {
        super(context);

        init();
    }

    private void init() {
        int padding = getResources().getDimensionPixelSize(Dimens.squarePadding);
        int bottomPadding = getResources().getDimensionPixelSize(Dimens.squarePaddingBottom);
        setPadding(
                padding,
                padding,
                padding,
                bottomPadding
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measures once normally, then again with both sides fixed exactly; a natural size of 120
        // by 80 pixels gives 120 by 120.
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY)
        );
    }
}
