/*
 * Static device and build checks against a preference store. The TV and legacy-player checks
 * always return false, and only the internal-build check reads the store.
 */
package app.data;

public abstract class AppInstallChecks {

    public static boolean isTvDevice(PreferenceStore store) {
        return false;
    }

    public static boolean isLegacyPlayer(PreferenceStore store) {
        return false;
    }

    public static boolean isInternalBuild(PreferenceStore store) {
        return store.isInternalAppInstalled();
    }
}
