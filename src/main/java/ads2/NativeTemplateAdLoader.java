package ads2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import ads.AdErrorTracker;

import app.ads.AdConfigs;
import app.data.PreferenceStore;

import de.calteto.android.data.inject.CoreApplication;

import logging.Logger2;

import java.lang.ref.WeakReference;

/**
 * Class responsible for loading native templates ads to the UI layer, such that they can be displayed to
 * the user.
 * <p>
 * Avoids having to know about the specifics of loading the ad unit, setting custom targeting
 * and dispatching all its options and callbacks to concrete ad loaders.
 */
public abstract class NativeTemplateAdLoader extends BaseAdLoader {

    private static final String TAG = "h";

    /**
     * Optional tracker. It may be null, in which case load failures are only logged.
     */
    private final AdErrorTracker demandSource;

    private final AdListener adListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            if(error.getCode() == 3) { // no ad available - due to lack of matching demand unfortunately normal and expected state
                Logger2.tag(TAG).debug("onAdFailedToLoad called with: errorCode = [%s]", AdConfigs.describeErrorCode(error.getCode()));
            } else {
                Logger2.tag(TAG).warn("onAdFailedToLoad called with: errorCode = [%s] [%s]", AdConfigs.describeErrorCode(error.getCode()), error.toString());
            }
            if(demandSource != null) {
                demandSource.onAdFailed();
            }
        }

        @Override
        public void onAdImpression() {
            Logger2.tag(TAG).info("onAdImpression recorded");
        }

        @Override
        public void onAdClicked() {
            Logger2.tag(TAG).info("onAdClicked recorded");
        }
    };

    protected NativeTemplateAdLoader(WeakReference contextRef, PreferenceStore preferences, AdErrorTracker demandSource) {
        super(contextRef, preferences);
        this.demandSource = demandSource;
    }

    private void addCustomTargeting(AdManagerAdRequest.Builder builder, String customParams) {
        // The context must still be alive and its application must be a CoreApplication, otherwise
        // this throws.
        CoreApplication coreApplication = (CoreApplication) ((Context) getContextRef().get()).getApplicationContext();
        String appVersion = coreApplication.getVersionName();
        Logger2.tag(TAG).debug("addCustomTargeting with appVersion = [%s], customParams = [%s]", appVersion, customParams);

        // Null or empty values are skipped so that no empty targeting keys are sent.
        if (!TextUtils.isEmpty(appVersion)) {
            builder.addCustomTargeting("app_version", appVersion);
        }
        if (!TextUtils.isEmpty(customParams)) {
            builder.addCustomTargeting("cust_params", customParams);
        }
    }

    protected final void loadAd(String tag, String templateId, String customParams) {
        Logger2.tag(TAG).debug("loadAd called with: tag = [%s], templateId = [%s]", tag, templateId);
        // The tag is used as the ad unit id. Loaded and clicked custom-format ads are routed to
        // the callbacks below.
        AdLoader adLoader = new AdLoader.Builder((Context) getContextRef().get(), tag)
                .forCustomFormatAd(templateId, (templateAd) -> onNativeAdLoaded(templateAd), (templateAd, assetName) -> onCustomClick(templateAd, assetName))
                .withAdListener(adListener)
                .build();

        // set consent information via RDP flag, US privacy string and publisher provided id
        AdManagerAdRequest.Builder builtBuilder = createRequestBuilder();

        // set targeting info for demand sources
        addCustomTargeting(builtBuilder, customParams);

        AdManagerAdRequest finalRequest = builtBuilder.build();
        adLoader.loadAd(finalRequest);
    }

    private void onNativeAdLoaded(NativeCustomFormatAd nativeCustomTemplateAd) {
        // The weak context may already be cleared when the ad arrives, so implementations can
        // receive a null context.
        showNativeAd((Context) getContextRef().get(), nativeCustomTemplateAd);
    }

    /**
     * Implementations for concrete assets are expected to provide the UI logic.
     */
    protected abstract void showNativeAd(Context context, NativeCustomFormatAd nativeCustomTemplateAd);

    private void onCustomClick(NativeCustomFormatAd nativeCustomTemplateAd, String assetName) {
        Logger2.tag(TAG).debug("onCustomClick called with: nativeCustomTemplateAd = [%s], assetName =  [%s]", nativeCustomTemplateAd, assetName);
    }

    protected String getAssetText(NativeCustomFormatAd nativeCustomTemplateAd, String assetName) {
        // Returns null when the ad has no text for the given asset name.
        CharSequence cs = nativeCustomTemplateAd.getText(assetName);
        return cs == null ? null : cs.toString();
    }
}
