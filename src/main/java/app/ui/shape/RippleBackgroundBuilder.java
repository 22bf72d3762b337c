/*
 * Fluent builder for a rounded-rectangle background. Setters record fill, stroke, corners and an
 * optional ripple colour, and build converts the dp values to pixels and returns a
 * GradientDrawable, wrapped in a RippleDrawable only when a ripple colour was set.
 */
package app.ui.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

public class RippleBackgroundBuilder {

    private final Context context;

    private int fillColor;

    private float cornerRadius;
    private int cornerFlags;

    /**
     * Null means no ripple; the boxed type lets "unset" be told apart from every colour value.
     */
    private Integer rippleColor;

    /**
     * Null makes build reuse the fill colour for the stroke.
     */
    private Integer strokeColor;
    private int strokeWidth;

    /**
     * Defaults give a fill colour of 0 (fully transparent ARGB), no stroke and square corners,
     * since cornerFlags starts at 0.
     */
    private RippleBackgroundBuilder(Context context) {
        this.context = context;
        this.fillColor = 0;

        this.strokeWidth = 0;
        this.cornerRadius = 0;
    }

    public static RippleBackgroundBuilder create(Context context) {
        return new RippleBackgroundBuilder(context);
    }

    public Drawable build() {
        // strokeWidth is in dp; for example, 1dp at density 3 becomes 3px after rounding.
        int strokeWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, this.strokeWidth, this.context.getResources().getDisplayMetrics()));

        int strokeColor = this.strokeColor == null ? this.fillColor : this.strokeColor;
        float cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, this.cornerRadius, this.context.getResources().getDisplayMetrics());

        // Radii go through CornerUtils, so only flagged corners are rounded.
        float[] cornerRadii = CornerUtils.buildCornerRadii(cornerRadius, cornerFlags);

        GradientDrawable mainDrawable = new GradientDrawable();
        mainDrawable.setShape(GradientDrawable.RECTANGLE);
        mainDrawable.setCornerRadii(cornerRadii);
        mainDrawable.setColor(this.fillColor);
        mainDrawable.setStroke(strokeWidth, strokeColor);

        if (this.rippleColor == null) {
            return mainDrawable;
        } else {
            ColorStateList colorStateList = ColorStateList.valueOf(this.rippleColor);
            // The mask uses the same radii, so the ripple stays inside the rounded outline; no
            // inner rectangle is given.
            RoundRectShape shape = new RoundRectShape(cornerRadii, null, null);
            ShapeDrawable rippleMask = new ShapeDrawable(shape);
            return new RippleDrawable(colorStateList, mainDrawable, rippleMask);
        }
    }

    public RippleBackgroundBuilder setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * The radius (in dp) and the flag mask are set together.
     */
    public RippleBackgroundBuilder setCornerRadius(float cornerRadius, int flags) {
        this.cornerFlags = flags;
        this.cornerRadius = cornerRadius;
        return this;
    }

    public RippleBackgroundBuilder setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        return this;
    }

    public RippleBackgroundBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public RippleBackgroundBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
