/*
 * Sets up and drives the Prebid SDK for banner ads. configure sets the log level and the
 * process-wide server host and account. loadPrebidAd starts SDK initialization on first use, then
 * builds a banner unit sized like the requested ad and fetches demand into the ad request,
 * reporting back through the completion listener. Once a banner has loaded, sizeBannerToCreative
 * can give it the size that Prebid finds in its creative.
 */
package ads2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import logging.Logger2;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.addendum.AdViewUtils;
import org.prebid.mobile.addendum.PbFindSizeError;
import org.prebid.mobile.api.data.InitializationStatus;

import app.tracking.CrashReporter;

/**
 * Configures the Prebid SDK and requests Prebid demand for banner ads.
 */
public final class PrebidController {
    /**
     * Singleton handle; every member is static, so the instance carries no state.
     */
    public static final PrebidController INSTANCE = new PrebidController();

    private PrebidController() {}

    public static final void sizeBannerToCreative(@NonNull final BaseAdView adView) {
        AdViewUtils.findPrebidCreativeSize(adView, new AdViewUtils.PbFindSizeListener() {
            @Override
            public void failure(@NonNull final PbFindSizeError error) {
                Logger2.LoggerInstance.warn("findPrebidCreativeSize failure [%s]", error.getDescription());
            }

            @Override
            public void success(final int width, final int height) {
                Logger2.LoggerInstance.info("findPrebidCreativeSize success, size: [%d, %d]", width, height);
                // Sets the size only when the view has none, so a banner that was already sized
                // keeps its size.
                if(adView.getAdSize() == null) {
                    adView.setAdSize(new AdSize(width, height));
                }
            }
        });
    }

    public static final void loadPrebidAd(@NonNull final Context context, @NonNull final AdSize adSize, @NonNull final String prebidConfigId, @NonNull final AdManagerAdRequest request, @NonNull final OnCompleteListener onCompleteListener) {
        // Initialize the SDK lazily on the first request
        if(!PrebidMobile.isSdkInitialized()) {
            Logger2.LoggerInstance.withTag("PrebidController").debug("loadPrebid will initialize Prebid SDK");
            // Initialization is started but not awaited here; the fetch below follows immediately,
            // and the result of initialization is only logged.
            PrebidMobile.initializeSdk(context.getApplicationContext(), PrebidController::logInitStatus);
        }

        Logger2.LoggerInstance.info("loadPrebidAd with prebidConfigId: [%s]", prebidConfigId);
        final AdUnit adUnit = new BannerAdUnit(prebidConfigId, adSize.getWidth(), adSize.getHeight());

        try {
            // An exception from fetchDemand is turned into a PREBID_SERVER_ERROR result for the
            // caller's listener, then logged and sent to the crash reporter.
            adUnit.fetchDemand(request, onCompleteListener);
        } catch (final Exception e) {
            onCompleteListener.onComplete(ResultCode.PREBID_SERVER_ERROR);
            Logger2.LoggerInstance.error(e, "loadPrebid fetchDemand crashed");
            CrashReporter.INSTANCE.recordException(e);
        }
    }

    private static void logInitStatus(@NonNull final InitializationStatus status) {
        Logger2.LoggerInstance.withTag("PrebidController").info("onInitializationComplete with status = {" + status + "}");
    }

    /**
     * Requests use the host and account set here only if this has run before loadPrebidAd; debug
     * builds also get debug-level SDK logging.
     */
    public static void configure(final boolean isDebugBuild) {
        if(isDebugBuild) {
            PrebidMobile.setLogLevel(PrebidMobile.LogLevel.DEBUG);
        }

        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ib.adnxs.com/openrtb2/prebid"));
        PrebidMobile.setPrebidServerAccountId("YOUR_PREBID_ACCOUNT_ID");
    }
}
