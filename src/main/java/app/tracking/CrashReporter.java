package app.tracking;

import logging.Logger2;

/**
 * The app's crash-report facade: breadcrumbs and non-fatal exceptions. No crash-report service is
 * bundled with this build, so reports go to the app log; nothing is kept from an earlier session.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static final CrashReporter INSTANCE = new CrashReporter();

    private static boolean consentGiven;
    private static String languageTag;

    private CrashReporter() {}

    public static void log(String message) {
        Logger2.tag(TAG).info(message);
    }

    public static void report(String message) {
        Logger2.tag(TAG).error(message);
    }

    public static void report(Throwable throwable) {
        Logger2.tag(TAG).error(throwable, "non-fatal [lang=%s, consent=%s]", languageTag, consentGiven);
    }

    public static void record(Throwable throwable) {
        report(throwable);
    }

    public static void recordException(Throwable throwable) {
        report(throwable);
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }

    public static boolean hasPreviousCrash() {
        return false;
    }

    public static void setConsentGiven(boolean given) {
        consentGiven = given;
    }

    public static void setLanguageTag(String tag) {
        languageTag = tag;
    }
}
