/*
 * Compares floats with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package app.util;

public abstract class FloatUtils {
    public static boolean isEqual(final float a, final float b) {
        return Float.compare(a, b) == 0;
    }
}
