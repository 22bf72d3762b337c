/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {

    private PackageUtils() {}

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The package manager throws when it has no such package, which this maps to false.
            return false;
        }
    }
}
