package utils;

import android.os.Build;

public final class ApiUtils {

    private ApiUtils() {}

    /** Multi-window mode exists from Android 7.0 on. */
    public static boolean supportsMultiWindow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
