/*
 * Scales each page uniformly about its centre by minScale plus scaleRange times one minus the
 * absolute position. With the defaults 0.8 and 0.2, a page at 0 is full size, at ±0.5 it is 0.9,
 * at ±1 it is 0.8, and at ±2 it shrinks further to 0.6.
 */
package pagetransform;

import android.view.View;

/**
 * PageTransformer that applies a scaling transform to the view during transition. Can be used,
 * for example, to zoom on views during transition.
 */
public class ScaleTransformer implements PageTransformer {

    private PivotAligner horizontalPivot = PivotAligner.HorizontalAlignment.CENTER.createPivot();
    private PivotAligner verticalPivot = PivotAligner.VerticalAlignment.CENTER.createPivot();

    private float minScale;
    private float scaleRange;

    @Override
    public void transformPage(View page, float position) {
        horizontalPivot.applyPivot(page);
        verticalPivot.applyPivot(page);

        float fraction = 1.0f - Math.abs(position) * 1.0f;
        float scaleFactor = minScale + scaleRange * fraction;

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }

    public ScaleTransformer() {
        minScale = .8f;
        scaleRange = .2f;
    }

    public static class Builder {

        private ScaleTransformer transformer;
        private float baseScale;

        public Builder() {
            transformer = new ScaleTransformer();
            this.baseScale = 1.0f;
        }

        public Builder setBaseScale(float baseScale) {
            this.baseScale = baseScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            // The range is computed only here, so setBaseScale and setMinScale may be called in
            // any order; e.g. base 1.0 and min 0.5 give a range of 0.5. Every build returns the
            // same instance.
            transformer.scaleRange = baseScale - transformer.minScale;
            return transformer;
        }

    }

}
