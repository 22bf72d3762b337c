package app.util;

import android.view.View;

public final class PaddingUtils {

    private PaddingUtils() {}

    /** The view's padding as left, top, right, bottom. */
    public static int[] getPaddings(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }
}
