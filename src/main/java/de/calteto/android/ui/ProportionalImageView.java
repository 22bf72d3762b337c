package de.calteto.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView {

    // correct the width of the ImageView
    // with this px value we assure that the ImageView is filled
    private static final int CORRECTION_PIXEL = 4;

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // Without a drawable of intrinsic size there is no ratio to keep, so default measuring applies.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec) + CORRECTION_PIXEL;
            // Height keeps the drawable's ratio with the correction added to both widths, e.g.
            // spec 100, drawable 50x25: width 104, height 104*25/54 = 48.
            int height = width * d.getIntrinsicHeight() / (d.getIntrinsicWidth() + CORRECTION_PIXEL);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
