package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public final class PackageHelper {

    public static final PackageHelper INSTANCE = new PackageHelper();

    private PackageHelper() {}

    /** Whether some activity on the device handles the intent. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** The installed version code of this app, or -1 if the package manager does not know it. */
    public static long getVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }
}
