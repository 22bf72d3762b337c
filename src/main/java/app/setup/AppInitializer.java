/*
 * Groups the app's startup and billing helpers behind a singleton, with some static entry points.
 * init starts billing, analytics, the install-referrer connection and Adjust in that order,
 * passing Adjust the consent and debug flags from preferences. The remaining methods forward to
 * BillingController, AnalyticsManager, AdjustSetup and InstallOrigin. They also log billing
 * results with readable response names and expose the purchase-state LiveData for observation.
 */
package app.setup;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingResult;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import app.data.PreferenceStore;

import app.analytics.AdjustSetup;
import app.analytics.AnalyticsManager;

import app.billing.BillingController;
import app.billing.InstallReferrerHelper;

import app.store.InstallOrigin;

import kotlin.text.StringsKt;
import timber.log.Timber;

public final class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    public static final void init(Application application, PreferenceStore preferences) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Timber.i("init: setting up Billing and Tracking for free user");

        BillingController.Companion.initialize(application, preferences);

        AnalyticsManager.INSTANCE.initialize(application);
        InstallReferrerHelper.startReferrerConnection(application);
        AdjustSetup.initialize(application, preferences.isConsentAdjustGiven(), preferences.isDebugBuild());
    }

    /**
     * Returns the billing controller's prime-user state.
     */
    public static final boolean isBillingConnected() {
        return BillingController.Companion.isPrimeUser();
    }

    public static final void observeForeverBilling(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // observeForever keeps the observer registered regardless of any lifecycle until it is
        // removed with removeObserver on the same LiveData.
        BillingController.Companion.getPurchaseStateLiveData().observeForever(observer);
    }

    /**
     * Maps Play Billing response codes to their constant names for logs; any code outside -3 to 8
     * gives UNKNOWN. Example: 7 gives ITEM_ALREADY_OWNED.
     */
    public final String getBillingResponseName(int code) {
        switch(code) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            default:
                return "UNKNOWN";
        }
    }

    public final void initBilling(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        BillingController.Companion.ensureConnected(application);
    }

    public final String getBrandPackage(boolean isPrime) {
        // Both arguments are the same literal, so the prefix test is always true and the "at"
        // names are returned.
        if(StringsKt.startsWith("at", "at", false)) {
            return isPrime ? "at.prime" : "at_prime";
        }
        return isPrime ? "net.prime" : "net_prime";
    }

    public final Triple createTrackingInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AnalyticsManager analytics = AnalyticsManager.INSTANCE;
        // The triple holds, in order, the Adjust source, the project key and the Adjust ad id.
        return new Triple(AdjustSetup.INSTANCE.getSource(), analytics.getProjectKey(context), analytics.getAdjustAdId());
    }

    public final boolean isGooglePlayDistribution(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return InstallOrigin.getOrigin(context) == InstallOrigin.Store.GOOGLE_PLAY;
    }

    public final void logBillingResult(String tag, String callerIdentifier, BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(callerIdentifier, "callerIdentifier");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Example: response code 1 logs as "caller: message[1 = USER_CANCELED]".
        Timber.tag(tag).v("%s: %s[%s = %s]", callerIdentifier, billingResult.getDebugMessage(), billingResult.getResponseCode(), getBillingResponseName(billingResult.getResponseCode()));
    }

    public final void observeBilling(LifecycleOwner lifecycleOwner, Observer observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Unlike observeForeverBilling, this observer is dropped automatically when the owner is
        // destroyed.
        BillingController.Companion.getPurchaseStateLiveData().observe(lifecycleOwner, observer);
    }

    public final void sendAdjustAdid() {
        // The ad id arrives asynchronously through the callback, which forwards it to
        // AnalyticsManager.
        Adjust.getAdid(AnalyticsManager.INSTANCE::sendAdjustAdId);
    }

    private AppInitializer() {
    }
}
