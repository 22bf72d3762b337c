// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview), which no
// registry serves: the measures of an indicator, read by the coordinate helpers. Called members
// only.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class Indicator {

    private final int count;
    private final int radius;
    private final int padding;
    private final int stroke;
    private final int paddingLeft;
    private final int paddingTop;
    private final Orientation orientation;
    private final AnimationType animationType;

    /**
     * Every measure is fixed at construction, unlike the library's Indicator, which is a mutable
     * holder whose measures are set one by one through setters.
     */
    public Indicator(int count, int radius, int padding, int stroke, int paddingLeft, int paddingTop,
                     Orientation orientation, AnimationType animationType) {
        this.count = count;
        this.radius = radius;
        this.padding = padding;
        this.stroke = stroke;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.orientation = orientation;
        this.animationType = animationType;
    }

    public int getCount() {
        return count;
    }

    public int getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public int getStroke() {
        return stroke;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
