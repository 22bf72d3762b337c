/*
 * Reads themed values for views and the night-mode flag from a Context's resources.
 * obtainTypedArrayValue gets styled attributes, gives them to a caller's reader, and releases the
 * TypedArray whatever the outcome.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class TypedArrayUtils {

    // Checks the night mode flag of the context's current configuration
    public static boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits before comparing.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    // Reads a value from the styled attributes and always recycles the TypedArray afterwards
    public static Object obtainTypedArrayValue(Context context, AttributeSet attrs, int[] styleableElement, int defStyleAttr, int defStyleRes, TypedArrayReader typedArrayReader) {
        // The branch depends on BaseAnimatedView.supportsDefaultStyles(); only the first branch
        // passes the default style attribute and resource through.
        if (BaseAnimatedView.supportsDefaultStyles()) {
            // try-with-resources closes the TypedArray, which releases it as recycle does.
            try (TypedArray a = context.obtainStyledAttributes(attrs, styleableElement, defStyleAttr, defStyleRes)) {
                return typedArrayReader.read(a);
            }
        } else {
            // Default style attribute and resource are ignored here
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, styleableElement, 0, 0);
                return typedArrayReader.read(a);
            } finally {
                // a stays null if obtainStyledAttributes throws, hence the check; recycle also
                // runs when the reader throws.
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    public static Object obtainTypedArrayValueDefault(Context context, AttributeSet attrs, int[] styleableElement, TypedArrayReader typedArrayReader)
    {
        // Passes 0 for both the default style attribute and resource, so only the attribute set
        // and theme apply.
        return obtainTypedArrayValue(context, attrs, styleableElement, 0, 0, typedArrayReader);
    }

    /**
     * read must not keep the TypedArray, because it is released as soon as read returns.
     */
    public interface TypedArrayReader {
        Object read(TypedArray a);
    }
}
