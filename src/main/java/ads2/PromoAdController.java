/*
 * Loads custom-format native promo ads for one placement, preroll or station detail, and hands
 * them to a listener as CustomTemplatePromoAd objects. loadAd serves the ad cached for this
 * placement when there is one. Otherwise it asks the parent loader for a new ad, using title and
 * name strings picked by placement. showNativeAd caches what arrives and delivers it. The cache is
 * static, so all instances with the same placement share, and overwrite, one entry.
 */
package ads2;

import ads.AdActionHandler;
import ads.AdPlacement;
import ads.CustomPromoListener;
import ads.CustomTemplatePromoAd;

import app.instrument.Analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.gms.ads.nativead.NativeAd;

import app.data.PreferenceStore;

import de.calteto.android.data.datasources.RemoteConfigManager;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

import logging.Logger2;


import tracking.PromoPlacement;
import tracking.PromoStatus;

/**
 * Loads native promo ads and caches the last one per promo location.
 */
public class PromoAdController extends NativeTemplateAdLoader {

    private static final String TAG2 = "s";

    @NonNull private final app.ads2.AdPlacement mLocation;
    /**
     * Keyed by placement; each new ad replaces the entry and nothing here removes it, so later
     * loadAd calls keep delivering the same ad.
     */
    private static final Map mPromoCache = new EnumMap<>(app.ads2.AdPlacement.class);

    /**
     * Held apart from the parent's listener; both loadAd and deliverAd do nothing while it is
     * null.
     */
    @Nullable private CustomPromoListener adListener2;

    public PromoAdController(@NonNull WeakReference adContextRef,
                             @NonNull PreferenceStore preferenceStore,
                             @NonNull app.ads2.AdPlacement location,
                             @NonNull CustomPromoListener adListener) {
        super(adContextRef, preferenceStore, adListener);
        this.mLocation = location;
        this.adListener2 = adListener;
    }

    @NonNull
    private CustomTemplatePromoAd buildNativeAd(@NonNull NativeCustomFormatAd nativeAd) {
        // Text assets are read by template key. OpenIn opens in-app only if it equals InApp
        // exactly, and NativePrime is true only for a case-insensitive true.
        String description = getAssetText(nativeAd, "PartnerText");
        boolean isInAppBrowser = "InApp".equals(getAssetText(nativeAd, "OpenIn"));
        String url2 = getAssetText(nativeAd, "Webview");
        boolean isPrime = Boolean.parseBoolean(getAssetText(nativeAd, "NativePrime"));
        String imageUrl = getImageUrl(nativeAd);

        return new CustomTemplatePromoAd(imageUrl, url2, description, isPrime, isInAppBrowser, new AdActionHandler.AdActionListener() {
            @Override
            public void onAdAction() {
                Logger2.withTag(TAG2).info("recording AdImpression on [%s]", imageUrl);
                // The impression is recorded when the promo reports an action, not when this
                // wrapper is built.
                nativeAd.recordImpression();
            }

            @Override
            public void onAdClicked() {
                Logger2.withTag(TAG2).info("recording ad click on [%s]", imageUrl);
                // A click is forwarded to the image asset only when an image URL was found.
                if (imageUrl != null) {
                    nativeAd.performClick("PartnerImage");
                }
            }
        });
    }

    @Nullable
    private String getImageUrl(@NonNull NativeCustomFormatAd nativeAd) {
        NativeAd.Image imageResult = nativeAd.getImage("PartnerImage");
        // Null when the image asset or its URI is missing.
        return imageResult != null && imageResult.getUri() != null ? imageResult.getUri().toString() : null;
    }

    @NonNull
    private Pair<String, String> getPromoStrings(@NonNull Context context, app.ads2.AdPlacement location, boolean enableTesting) {
        String placementTitle;
        String placementName;

        // Only preroll and station detail have strings; any other placement throws, so such a
        // controller fails on its first uncached load.
        switch (location) {
            case PREROLL:
                placementTitle = context.getString(StringResources.prerollPromoTitle);
                placementName = context.getString(StringResources.prerollPromoLabel);
                break;
            case DETAIL_STATION:
                placementTitle = context.getString(StringResources.detailPromoTitle);
                placementName = context.getString(StringResources.detailPromoLabel);
                break;
            default:
                throw new IllegalArgumentException("Unknown PromoLocation " + location);
        }

        // In testing mode a preroll title T becomes T_TEST; the placement name stays unchanged.
        placementTitle = enableTesting ? placementTitle + "_TEST" : placementTitle;

        return new Pair<String, String>(placementTitle, placementName);
    }

    private boolean isPromoEnabled() {
        // Preroll has its own remote flag, and every other placement reads the detail flag.
        if (mLocation == app.ads2.AdPlacement.PREROLL) {
            return RemoteConfigManager.INSTANCE.getPromoOnPrerollEnabled();
        } else {
            return RemoteConfigManager.INSTANCE.getPromoOnDetailEnabled();
        }
    }

    private void loadPromoFromPrefs(@NonNull Context context) {
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        boolean enableTesting = sharedPreferences.getBoolean("KEY_CMP_USED", true);
        boolean gdprText = sharedPreferences.getBoolean("KEY_CONSENT_GOOGLE", false);
        // Of the preferences read here, only this one, defaulting to false, is passed on to choose
        // the testing suffix.
        boolean debugging = sharedPreferences.getBoolean("KEY_DEBUG_AD_TESTING", false);
        Pair<String, String> promoStrings = getPromoStrings(context, mLocation, debugging);
        // Asks the parent loader for an ad using the placement title and name.
        loadAd(promoStrings.first, promoStrings.second, null);
    }

    private void deliverAd(NativeCustomFormatAd nativeAd) {
        if (adListener2 != null) {
            // A new wrapper with its own action listener is built on every delivery, including
            // deliveries from the cache.
            CustomTemplatePromoAd myNative = buildNativeAd(nativeAd);
            adListener2.onCustomPromoAd(myNative);
        }
    }

    @Override
    protected void showNativeAd(@NonNull Context context, NativeCustomFormatAd nativeAd) {
        Logger2.withTag(TAG2).info("onCustomTemplateAdLoaded  called with: nativeAd = [%s]", nativeAd);
        // Receipt is tracked for each fresh load; deliveries from the cache are not tracked.
        Analytics.trackPromoEvent(context, PromoPlacement.PROMO_BANNER.getTrackingName(), PromoStatus.RECEIVED.getTrackingName());
        // Cached before delivery so that later loadAd calls for this placement can reuse the ad.
        mPromoCache.put(mLocation, nativeAd);
        deliverAd(nativeAd);
    }

    /**
     * Delivers the cached promo for this location, or loads a new one when promos are enabled.
     */
    public void loadAd(@NonNull AdPlacement adType, Bundle userText) {
        Logger2.withTag(TAG2).debug("loadAd called with: adType = [%s]", adType);

        if(adListener2 != null && isPromoEnabled()) {
            // The lookup uses the placement given at construction, not adType.
            Object cachedPromo = mPromoCache.get(mLocation);
            if (cachedPromo != null) {
                deliverAd((NativeCustomFormatAd) cachedPromo);
            } else {
                loadPromoFromPrefs(getContextRef().get());
            }
        }
    }
}
