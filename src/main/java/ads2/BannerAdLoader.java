/*
 * Loads banner ads for a placement into a freshly built AdView and reloads them every 35 seconds
 * after an impression or a failed load. loadAd stores the placement, targeting identifier and app
 * version, then doLoadAd rebuilds the view and builds the request from the base class's consent
 * builder plus custom targeting. When a Prebid config exists and Prebid is enabled, the Google
 * request waits for the Prebid callback; otherwise it is sent at once. One static Handler holds
 * the delayed refresh messages of every instance, each tagged with its loader. Paid events are
 * reported to Adjust as ad revenue, and destroy cancels the refresh and releases the view.
 */
package ads2;

import ads.AdPlacement;
import ads.AdViewListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import app.ads.AdConfigs;
import app.ads.AdDebugStrings;
import app.consent.ConsentConfig;
import app.data.PreferenceStore;

import de.calteto.android.data.inject.CoreApplication;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import org.prebid.mobile.ResultCode;

public class BannerAdLoader extends BaseAdLoader {

    /**
     * Bound to the looper of the thread that first initializes this class; requireNonNull throws
     * if that thread has no looper.
     */
    private static final Handler handler;
    /**
     * Converted to 35000 ms when a refresh is posted.
     */
    private static final int REFRESH_INTERVAL_SEC = 35;

    static {
        handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
    }

    /**
     * The match works on the message's obj, which scheduleRefresh sets to the loader.
     */
    static void cancelPendingRefresh(BannerAdLoader loader) {
        // Removes only the refresh that this loader scheduled on the shared handler; refreshes of
        // other banner loader instances stay.
        handler.removeCallbacksAndMessages(loader);
    }


    private final AdViewListener autoRefresher;
    private final PreferenceStore preferences2;
    private final AdListener adListener = new AdListener() {

        // Kept in a field so the same Runnable instance is posted on every refresh.
        private final Runnable refreshRunnable = this::autoRefresh;

        private void autoRefresh() {
            // adType stays null until loadAd runs, and destroy nulls adView, so a late refresh
            // does nothing in either case.
            if (adType != null && adView != null) {
                Logger2.verbose("mAutoRefresher calling doLoadAd with mAdType = [%s]", adType);
                doLoadAd();
            }
        }

        private void logAndToastResult(Context relevantContext, String googleResult) {
            String s = String.format("PB P-Result: [%s], G-Result: [%s]%n%nAdTag: [%s]%n%nConfigId: [%s]", pbResult, googleResult, adInfo.getAdTag(), adInfo.getConfigId());
            if(preferences2.hasDebugPopups()) {
                Toast.makeText(relevantContext, s, Toast.LENGTH_LONG).show();
            }
            Logger2.debug("PB P-Result: [%s], G-Result: [%s], AdTag: [%s], ConfigId: [%s]", pbResult, googleResult, adInfo.getAdTag(), adInfo.getConfigId());
        }

        private void scheduleRefresh() {
            // Cancelling first keeps at most one pending refresh per loader, since both
            // impressions and failures schedule one.
            cancelPendingRefresh(BannerAdLoader.this);

            Message message = Message.obtain(handler, refreshRunnable);
            // This tag lets cancelPendingRefresh remove only this loader's message.
            message.obj = BannerAdLoader.this;
            handler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(BannerAdLoader.REFRESH_INTERVAL_SEC));
        }

        @Override
        public void onAdClosed() {
            Logger2.debug("onAdClosed for [%s] called", adType);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Only logging differs by code; every failure still notifies the refresher and
            // schedules a retry.
            if(error.getCode() == 3) { // no ad available - due to lack of matching demand unfortunately normal and expected state
                Logger2.debug("onAdFailedToLoad for [%s] with: errorCode = [%s]", adType, AdConfigs.describeErrorCode(error.getCode()));
            } else {
                Logger2.warn("onAdFailedToLoad for [%s] with: errorCode = [%s]", adType, AdConfigs.describeErrorCode(error.getCode()));
            }

            autoRefresher.onAdFailed();
            // prebidPending is true only when this load went through Prebid, when pbResult and
            // adInfo have been set by onPrebidComplete.
            if(prebidPending) {
                logAndToastResult(adView.getContext(), AdConfigs.describeErrorCode(error.getCode()));
            }

            // A failed load is retried after the full 35 seconds.
            scheduleRefresh();
        }

        @Override
        public void onAdImpression() {
            Logger2.debug("onAdImpression for [%s] called", adType);
            // The refresh timer starts at the impression, not at load; a loaded ad that is never
            // shown is not reloaded.
            scheduleRefresh();
        }

        @Override
        public void onAdLoaded() {
            // Read into a local because destroy can null the field while callbacks are still
            // arriving.
            AdView currentAdView = BannerAdLoader.this.adView;
            Logger2.debug("onAdLoaded for [%s], current adView: [%s]", adType, AdDebugStrings.describeAdView(currentAdView));

            if (currentAdView == null) {
                // the ad view may already have been destroyed
                return;
            }

            autoRefresher.onViewAttached(currentAdView);

            if(prebidPending) {
                // Resizing to the creative happens only on the Prebid path.
                PrebidController.sizeBannerToCreative(currentAdView);
                logAndToastResult(currentAdView.getContext(), "SUCCESS");
            }
        }

        @Override
        public void onAdClicked() {
            Logger2.debug("onAdClicked for [%s] called", adType);
        }

        @Override
        public void onAdOpened() {
            Logger2.debug("onAdOpened for [%s] called", adType);
            autoRefresher.onAdOpened();
        }
    };
    private String appVersionName;
    private AdView adView;
    private AdConfigs.AdInfo adInfo;
    private AdPlacement adType;
    private MediaIdentifier mediaIdentifier;
    private String pbResult;
    private boolean prebidPending;

    public BannerAdLoader(WeakReference contextRef, AdViewListener autoRefresher, PreferenceStore preferences) {
        super(contextRef, preferences);
        this.autoRefresher = autoRefresher;
        this.preferences2 = preferences;

        // Prebid is configured on every construction, using the debug-mode preference.
        PrebidController.configure(preferences.isDebugMode());
    }

    private void addCustomTargeting(AdManagerAdRequest.Builder builder) {
        Logger2.debug("addCustomTargeting with mMediaIdentifier = [%s], mAppVersionName = [%s]", mediaIdentifier, appVersionName);
        if (mediaIdentifier != null) {
            builder.addCustomTargeting("station", mediaIdentifier.getSlug());
            // The path segment is "s" for STATION and "p" for any other type; a station with slug
            // "abc" ends in "/s/abc".
            final String url = "https://www.stations.example/" + (mediaIdentifier.getType() == MediaType.STATION ? "s" : "p") + "/" + mediaIdentifier.getSlug();
            builder.setContentUrl(url);
        }

        if (appVersionName != null) {
            builder.addCustomTargeting("app_version", appVersionName);
        }

        // user ID via PPID
        builder.setPublisherProvidedId(ConsentConfig.getUserId((Context) getContextRef().get()));

    }

    private void doLoadAd() {
        Context context = (Context) getContextRef().get();
        if (context == null) {
            // the context may already have been released
            return;
        }

        // This local shadows the field; the field is only updated when Prebid completes.
        final AdConfigs.AdInfo adInfo = AdConfigs.createAdInfo(context, adType, preferences2.isAdTesting());
        Logger2.debug("loading Ad with: adType = [%s], adInfo = [%s]", adType, adInfo);
        // The view is rebuilt before the request is sent, so requestGoogleAd always targets the
        // new view.
        setupAdView(context, adInfo);

        // whatever the outcome of Prebid, we will send an ad request to Google, but we need to wait
        // for the PB stuff to complete, so finalize all the parameters
        final AdManagerAdRequest.Builder builder = createRequestBuilder();
        addCustomTargeting(builder);
        // One built request is passed to Prebid and then reused for the Google call.
        final AdManagerAdRequest request = builder.build();

        // need to get Prebid demand as well if requested
        if (adInfo.getConfigId() != null && preferences2.isPrebidEnabled()) {
            prebidPending = true;
            BannerAdLoader self = this;
            // onPrebidComplete requests the Google ad whatever the result code, so Prebid only
            // adds demand and never blocks the load.
            PrebidController.loadPrebidAd(context, adInfo.getAdSize(), adInfo.getConfigId(), request, (resultCode) -> self.onPrebidComplete(adInfo, request, resultCode));

        } else {
            prebidPending = false;

            // go with direct ads request
            requestGoogleAd(request);
        }
    }

    private String readVersionName(Context context) {
        // Casts the application object to CoreApplication; any other application class throws
        // ClassCastException.
        CoreApplication coreApplication = (CoreApplication) context.getApplicationContext();
        return coreApplication.getVersionName();
    }

    public void destroy() {
        Logger2.info("destroy called");
        // Cancelled before the view is released so no queued refresh starts a new load afterwards.
        BannerAdLoader.cancelPendingRefresh(this);

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public void loadAd(AdPlacement adType, Bundle arguments) {
        Logger2.info("loadAd called with: adType = [%s]", adType);
        // The refresher is notified before the placement and targeting are stored.
        autoRefresher.onAdReady();
        this.adType = adType;
        // With no arguments there is no media identifier, so no station targeting or content URL
        // is added.
        this.mediaIdentifier = arguments == null ? null : (MediaIdentifier) arguments.getParcelable("BUNDLE_KEY_TARGETING_IDENTIFIER");
        this.appVersionName = readVersionName((Context) getContextRef().get());
        doLoadAd();
    }

    private void onPrebidComplete(AdConfigs.AdInfo adInfo, AdManagerAdRequest request, ResultCode resultCode) {
        Logger2.debug("fetchDemand onComplete result = [%s] for adType = {%s}", resultCode, adType);

        this.adInfo = adInfo;
        // Stored as the enum name so logAndToastResult can print it next to the Google result.
        this.pbResult = resultCode.name();

        requestGoogleAd(request);
    }

    private void onPaidEvent(AdValue adValue) {
        Logger2.info("onPaidEvent with adValue = %s", adValue);

        // Uses the view current at payment time, which after a reload is the newest view.
        ResponseInfo responseInfo = adView.getResponseInfo();
        // Revenue is reported only when the response names the adapter that served the ad.
        if(responseInfo != null && responseInfo.getLoadedAdapterResponseInfo() != null) {
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");

            // Micros to currency units: 1,500,000 micros becomes 1.5.
            double value = adValue.getValueMicros() / 1e6;
            String currency = adValue.getCurrencyCode();
            Logger2.debug("Rewarded ad value: %s%s", value, currency);

            adRevenue.setRevenue(value, currency);
            adRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo.getAdSourceName());
            Adjust.trackAdRevenue(adRevenue);
        }
    }

    private void requestGoogleAd(AdManagerAdRequest request) {
        // Does nothing if the loader was destroyed while Prebid was still pending.
        if (adView != null) {
            adView.loadAd(request);
        }
    }

    private void setupAdView(Context context, AdConfigs.AdInfo adInfo) {
        // The previous view is destroyed before being replaced; every load builds a new view
        // sharing the same listener.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdListener(adListener);
        BannerAdLoader self = this;
        // Paid events are handled by onPaidEvent, which reads adView again at that time.
        adView.setOnPaidEventListener((adValue) -> self.onPaidEvent(adValue));
        adView.setAdUnitId(adInfo.getAdTag());
        adView.setAdSize(adInfo.getAdSize());
        adView.setPadding(0, 0, 0, 0);
    }

}
