/*
 * Holds a flavor and user agent shared across the process; setAppInfo must run before isAutomotive
 * or isPodcastApp, whose substring checks throw on a null flavor.
 */
package app.util;

public abstract class AppInfo {

    private static String userAgent;
    private static String flavor;

    public static String getUserAgent() {
        return userAgent;
    }

    public static boolean isAutomotive() {
        return flavor.contains("automotive");
    }

    public static boolean isPodcastApp() {
        return flavor.contains("getpodcast");
    }

    public static void setAppInfo(String flavor, String userAgent) {
        AppInfo.flavor = flavor;
        AppInfo.userAgent = userAgent;
    }
}
