package app.util;

import android.os.Build;

public final class BaseAnimatedView {

    private BaseAnimatedView() {}

    /** TypedArray is AutoCloseable from API 31, so it can be read in try-with-resources. */
    public static boolean supportsDefaultStyles() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
