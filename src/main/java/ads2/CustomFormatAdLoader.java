/*
 * Builds a sponsored-ad model from a loaded custom-format native ad and hands it to an optional
 * listener. loadAd makes the request through the superclass, using the ad tag from AdConfigs for
 * the placement, the ad unit id from a string resource and optional targeting parameters from the
 * extras. When the superclass delivers an ad to showNativeAd, a "received" promo status is tracked
 * first. The ad's text assets are then read into a CustomTemplateSponsoredAd, choosing dark or
 * light colour assets by night mode. Clicks and impressions on the model are forwarded back to the
 * ad object.
 */
package ads2;

import timber.log.Timber;

import ads.AdActionHandler;
import ads.AdPlacement;
import ads.CustomTemplateSponsoredAd;
import ads.SponsoredAdListener;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import app.ads.AdConfigs;
import app.ads2.AdFormat;
import app.data.PreferenceStore;
import app.instrument.Analytics;
import app.util.TypedArrayUtils;

import java.lang.ref.WeakReference;

import tracking.PromoPlacement;
import tracking.PromoStatus;
import app.tracking.TrackingSource;

public class CustomFormatAdLoader extends NativeTemplateAdLoader {
    private static final String LOG_TAG = "y";

    /**
     * May be null, in which case loaded ads are tracked but never turned into a model.
     */
    private final SponsoredAdListener adView;
    @NonNull
    private final PreferenceStore settings;

    public CustomFormatAdLoader(@NonNull WeakReference<Context> contextRef, @NonNull PreferenceStore settings2, @Nullable SponsoredAdListener adView2) {
        super(contextRef, settings2, adView2);
        this.adView = adView2;
        this.settings = settings2;
    }

    static String getTag() {
        return LOG_TAG;
    }

    /**
     * Returns null when the "Subdomain" asset is null or empty or the "Type" asset does not map to
     * an AdFormat; colours, label and description may still be null in a returned model.
     */
    @Nullable
    private CustomTemplateSponsoredAd buildAdModel(@NonNull NativeCustomFormatAd ad, @NonNull Context context) {
        boolean night = TypedArrayUtils.isNightMode(context);
        String activeBgColor = getAssetText(ad, night ? "Background_Color_Dark_HEX" : "Background_Color_HEX");
        String activeTextColor = getAssetText(ad, night ? "Text_Color_Dark_HEX" : "Text_Color_HEX");
        String identifier = getAssetText(ad, "Subdomain");
        AdFormat type = AdFormat.fromString(getAssetText(ad, "Type"));
        String label = getAssetText(ad, "Label_Text");
        String description = getAssetText(ad, "Decription_Text");
        // All assets are read before this check, so a rejected ad still costs the asset lookups.
        if (identifier == null || identifier.isEmpty() || type == null) {
            return null;
        }
        // The listener captures the ad, context, identifier and type, so clicks and impressions
        // act on this exact ad instance.
        return new CustomTemplateSponsoredAd(activeBgColor, activeTextColor, identifier, type, label, description, new AdActionHandler.AdActionListener() {
            @Override
            public void onAdClicked() {
                Timber.tag(CustomFormatAdLoader.getTag()).v("recording ad click on [%s]", identifier);
                // The click is sent to analytics before the ad itself records it, with the
                // tracking source derived from the ad format.
                Analytics.trackAdClick(context, identifier, TrackingSource.fromAdFormat(type));
                ad.performClick(identifier);
            }

            @Override
            public void onAdAction() {
                Timber.tag(CustomFormatAdLoader.getTag()).v("recording ad impression on [%s]", identifier);
                ad.recordImpression();
            }
        });
    }

    private void showAd(@NonNull NativeCustomFormatAd ad, @NonNull Context context) {
        CustomTemplateSponsoredAd model;
        // The model is only built when a listener exists, so buildAdModel is skipped entirely
        // without one.
        if (this.adView != null && (model = buildAdModel(ad, context)) != null) {
            this.adView.onSponsoredAd(model);
        }
    }

    @Override
    protected void showNativeAd(@NonNull Context context, @Nullable NativeCustomFormatAd ad) {
        Timber.tag(LOG_TAG).v("onCustomTemplateAdLoaded called with: ad = [%s]", ad);
        // Tracked for every delivered ad, even when no model is built or no listener is present.
        Analytics.trackPromoStatus(context, PromoPlacement.SPONSORED_BANNER.getTrackingName(), PromoStatus.RECEIVED.getTrackingName());
        showAd(ad, context);
    }

    public void loadAd(@NonNull AdPlacement adType, @Nullable Bundle extras) {
        Timber.tag(LOG_TAG).d("loadAd with: adType = [%s]", adType);
        // The targeting string is read from "BUNDLE_KEY_TARGETING_PARAMS" and is null when no
        // extras are given; the testing flag from settings selects the ad configuration.
        loadAd(AdConfigs.createAdInfo(getContextRef().get(), adType, this.settings.isAdTesting()).getAdTag(), getContextRef().get().getResources().getString(StringResources.sponsored_ad_unit_id), extras == null ? null : extras.getString("BUNDLE_KEY_TARGETING_PARAMS"));
    }
}
