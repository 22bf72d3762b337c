/*
 * Stores a pivot rule as an axis and an offset and applies it to a view. In the rules the enums
 * create, the negative sentinels stand for the centre and the far edge, resolved against the
 * view's current width or height only when applyPivot runs. Any other offset is used as an
 * absolute pixel pivot.
 */
package pagetransform;

import android.view.View;

public class PivotAligner {

    private int axis;
    private int offset;

    public enum HorizontalAlignment {
        LEFT {
            @Override public PivotAligner createPivot() {
                return new PivotAligner(X, 0);
            }
        },
        CENTER {
            @Override public PivotAligner createPivot() {
                return new PivotAligner(X, CENTER_OFFSET);
            }
        },
        RIGHT {
            @Override public PivotAligner createPivot() {
                return new PivotAligner(X, RIGHT_OFFSET);
            }
        };
        public abstract PivotAligner createPivot();
    }

    public enum VerticalAlignment {
        TOP {
            @Override public PivotAligner createPivot() {
                return new PivotAligner(Y, 0);
            }
        },
        CENTER {
            @Override public PivotAligner createPivot() {
                return new PivotAligner(Y, CENTER_OFFSET);
            }
        },
        BOTTOM {
            @Override public PivotAligner createPivot() {
                // Uses the far-edge sentinel, which on the Y axis means the view's height.
                return new PivotAligner(Y, RIGHT_OFFSET);
            }
        };
        public abstract PivotAligner createPivot();
    }

    public PivotAligner(int axis, int offset) {
        this.axis = axis;
        this.offset = offset;
    }

    /**
     * For example, with width 300, CENTER sets pivot X to 150 and RIGHT sets it to 300. An axis
     * other than X or Y leaves the view unchanged.
     */
    public void applyPivot(View view) {
        if (axis == X) {
            if (this.offset == RIGHT_OFFSET) {
                view.setPivotX(view.getWidth());
            } else if (this.offset == CENTER_OFFSET) {
                view.setPivotX(view.getWidth() * 0.5f);
            } else {
                view.setPivotX(this.offset);
            }
        } else if (axis == Y) {
            if (this.offset == RIGHT_OFFSET) {
                view.setPivotY(view.getHeight());
            } else if (this.offset == CENTER_OFFSET) {
                view.setPivotY(view.getHeight() * 0.5f);
            } else {
                view.setPivotY(this.offset);
            }
        }
    }

    private static final int CENTER_OFFSET = -1;
    private static final int RIGHT_OFFSET = -2;
    private static final int X = 0;
    private static final int Y = 1;
}
