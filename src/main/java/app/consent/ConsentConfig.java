/*
 * Supplies the fixed identifiers that the consent library is configured with, plus helpers for a
 * user id, a US privacy string and a request mode. Each identifier getter takes a testing flag
 * that swaps in fixed test values; otherwise it returns a per-app value chosen once in the static
 * initializer. ConsentController's buildConfig and showPrivacyManager read these getters.
 */
package app.consent;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import app.util.FeatureFlags;
import logging.Logger2;
import app.util.AppInfo;
import app.util.StringUtils;

public abstract class ConsentConfig {
    private static final String propertyName;
    private static final String accountId;
    private static final int propertyId;

    static {
        propertyName = AppInfo.isPodcastApp()
                ? "Android.getpodcast"
                : FeatureFlags.isPrime()
                        ? "Android.radio.prime"
                        : "Android.radio.free";
        accountId = AppInfo.isPodcastApp()
                ? "909301"
                : "907205";
        propertyId = AppInfo.isPodcastApp()
                ? 30667
                : FeatureFlags.isPrime()
                        ? 30665
                        : 30664;
    }

    public static int getAccountId(final boolean testing) {
        return testing ? 22 : 1281;
    }

    /**
     * The static accountId field feeds this getter, not getAccountId, which returns its own pair
     * of constants.
     */
    public static String getPrivacyManagerId(final boolean testing) {
        return testing ? "1000" : accountId;
    }

    public static int getPropertyId(final boolean testing) {
        return testing ? 16893 : propertyId;
    }

    public static String getPropertyName(final boolean testing) {
        return testing ? "mobile.multicampaign.demo" : propertyName;
    }

    /**
     * A null context and an empty ANDROID_ID both fall back to a random UUID, so the fallback id
     * differs on every call. The raw id is passed through StringUtils.toHexDigest, and only the
     * digested value is logged and returned.
     */
    public static String getUserId(final @Nullable Context context) {
        final String androidId = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                : null;
        final String rawId;
        if (TextUtils.isEmpty(androidId)) {
            Logger2.warn("getUserId - android_id not found");
            rawId = UUID.randomUUID().toString();
        } else {
            rawId = androidId;
        }
        @NonNull final String userId = StringUtils.toHexDigest(rawId);
        Logger2.debug("getUserId() returned: [%s]", userId);
        return userId;
    }

    /**
     * There are three outcomes. If consent is not needed, the result is "1---" whatever optedOut
     * is. If consent is needed, an opt-out gives "1YNN" and no opt-out gives "1YYN".
     */
    public static String getUsPrivacyString(final boolean consentNeeded, final boolean optedOut) {
        return consentNeeded
                ? optedOut
                        ? "1YNN"
                        : "1YYN"
                : "1---";
    }

    /**
     * The result is 0 only when both flags are true; any other combination gives 1.
     */
    public static int getRequestMode(
            final boolean addtlConsentEnabled,
            final boolean googleConsentEnabled) {
        return addtlConsentEnabled && googleConsentEnabled
                ? 0
                : 1;
    }
}
