/*
 * Works out which store installed the app from the installer package name. It maps three known
 * package names to their stores, and every other value, including null, maps to GOOGLE_PLAY.
 */
package app.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app store that installed the app, read from the installer package. An unknown installer
 * (sideloading, development) counts as Google Play, the store the app is published in.
 */
public final class InstallOrigin {

    public enum Store {
        GOOGLE_PLAY,
        HUAWEI_GALLERY,
        SAMSUNG_GALAXY,
        AMAZON_STORE
    }

    private InstallOrigin() {}

    public static Store getInstallOrigin(Context context) {
        String installer = installerPackage(context);
        // The literal goes first in each equals, so a null installer falls through every branch to
        // GOOGLE_PLAY.
        if ("com.huawei.appmarket".equals(installer)) {
            return Store.HUAWEI_GALLERY;
        } else if ("com.sec.android.app.samsungapps".equals(installer)) {
            return Store.SAMSUNG_GALAXY;
        } else if ("com.amazon.venezia".equals(installer)) {
            return Store.AMAZON_STORE;
        }
        return Store.GOOGLE_PLAY;
    }

    /**
     * Same result as getInstallOrigin under a second name.
     */
    public static Store getOrigin(Context context) {
        return getInstallOrigin(context);
    }

    private static String installerPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // From Android R on, the installer comes from getInstallSourceInfo; older versions use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(context.getPackageName());
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // An unknown package name or an invalid argument gives null here, which
            // getInstallOrigin reports as GOOGLE_PLAY.
            return null;
        }
    }
}
