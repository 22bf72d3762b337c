/*
 * Helpers for rounded corners selected by a bit mask: 1 top-left, 2 top-right, 4 bottom-right, 8
 * bottom-left. buildCornerRadii turns the mask into the eight-value x/y radius array that
 * GradientDrawable and RoundRectShape take, and setCornerPadding pads the view so content clears
 * the chosen corners.
 */
package app.ui.shape;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public abstract class CornerUtils {

    public static void setCornerPadding(final View view, final float cornerRadius, final int cornerFlags) {

        // With no width yet, a one-shot pre-draw listener repeats the call after layout; this pass
        // still runs on, but the width clamp makes its padding zero.
        if (view.getWidth() == 0) {
            final WeakReference<View> viewRef = new WeakReference<>(view);
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    View tmp = viewRef.get();
                    if (tmp != null) {
                        setCornerPadding(tmp, cornerRadius, cornerFlags);
                        tmp.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning false cancels the current draw pass, even when the view has been
                    // collected.
                    return false;
                }
            });
        }

        float dipCornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadius, view.getResources().getDisplayMetrics());

        // The radius is clamped to half the smaller side. Example: 8dp at density 2 is 16px; on a
        // 100x20 view it becomes 10, sin45·10 ≈ 7.07, so each padded side gets round(2.93) = 3.
        dipCornerRadius = Math.min(dipCornerRadius, Math.min(view.getHeight() / 2, view.getWidth() / 2));

        float dXMax = (float) Math.sin(Math.toRadians(45)) * dipCornerRadius;
        float dYMax = (float) Math.sin(Math.toRadians(45)) * dipCornerRadius;

        int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
        if ((cornerFlags & 1) == 1) {
            paddingLeft = Math.round(dipCornerRadius - dXMax);
            paddingTop = Math.round(dipCornerRadius - dYMax);
        }

        if ((cornerFlags & 2) == 2) {
            paddingTop = Math.round(dipCornerRadius - dYMax);
            paddingRight = Math.round(dipCornerRadius - dXMax);
        }

        if ((cornerFlags & 4) == 4) {
            paddingRight = Math.round(dipCornerRadius - dXMax);
            paddingBottom = Math.round(dipCornerRadius - dYMax);
        }

        if ((cornerFlags & 8) == 8) {
            paddingLeft = Math.round(dipCornerRadius - dXMax);
            paddingBottom = Math.round(dipCornerRadius - dYMax);
        }

        // The padding is added to the existing padding, so each call adds more.
        view.setPadding(view.getPaddingLeft() + paddingLeft,
                view.getPaddingTop() + paddingTop,
                view.getPaddingRight() + paddingRight,
                view.getPaddingBottom() + paddingBottom);
    }

    public static float[] buildCornerRadii(float cornerRadius, int flags) {
        float[] cornerRadii = new float[8];

        if ((flags & 1) == 1) {
            cornerRadii[0] = cornerRadius;
            cornerRadii[1] = cornerRadius;
        }

        if ((flags & 2) == 2) {
            cornerRadii[2] = cornerRadius;
            cornerRadii[3] = cornerRadius;
        }

        if ((flags & 4) == 4) {
            cornerRadii[4] = cornerRadius;
            cornerRadii[5] = cornerRadius;
        }

        if ((flags & 8) == 8) {
            cornerRadii[6] = cornerRadius;
            cornerRadii[7] = cornerRadius;
        }

        return cornerRadii;
    }
}
