// Stand-in for the Google Play Store's billing service, which the Play Billing library (served and
// used as it is) talks to on a device; no store runs in this host. It answers like a store with
// one subscription in its catalogue that takes no payment: every purchase flow ends unpaid, and
// the user owns nothing unless a test's own call adds a purchase (addPurchaseForTest).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayStoreBillingClient extends BillingClient {

    /** The store's catalogue: the prime subscription, monthly with a free trial offer, and yearly. */
    private static final String[] CATALOGUE = {
        "{\"productId\":\"at_prime\",\"type\":\"subs\",\"title\":\"Prime\",\"name\":\"Prime\",\"description\":\"Ad-free listening\","
            + "\"subscriptionOfferDetails\":["
            + "{\"basePlanId\":\"monthly\",\"offerId\":\"trial\",\"offerIdToken\":\"monthly-trial\",\"offerTags\":[],\"pricingPhases\":["
            + "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"0,00 €\",\"billingPeriod\":\"P1W\",\"recurrenceMode\":2,\"billingCycleCount\":1},"
            + "{\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"4,99 €\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]},"
            + "{\"basePlanId\":\"monthly\",\"offerIdToken\":\"monthly\",\"offerTags\":[],\"pricingPhases\":["
            + "{\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"4,99 €\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]},"
            + "{\"basePlanId\":\"yearly\",\"offerIdToken\":\"yearly\",\"offerTags\":[],\"pricingPhases\":["
            + "{\"priceAmountMicros\":39990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"39,99 €\",\"billingPeriod\":\"P1Y\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}"
    };

    /**
     * Static, so purchases added for a test are seen by every client instance until
     * clearPurchasesForTest; the library instead reads what the user owns from the store.
     */
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    public PlayStoreBillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    /** A purchase the user owns; only a test's own call adds one. */
    public static void addPurchaseForTest(String packageName, String productId) throws JSONException {
        OWNED.add(new Purchase("{\"orderId\":\"GPA.test-" + OWNED.size() + "\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + OWNED.size() + "\",\"acknowledged\":false}", ""));
    }

    public static void clearPurchasesForTest() {
        OWNED.clear();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        // Reports setup OK on the next main-looper turn without binding to any service, whereas
        // the library first connects to the Play Store app, and that connection can fail.
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return FeatureType.SUBSCRIPTIONS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " is not supported");
    }

    /** Answers with the catalogue's products that were asked for (the library names their ids zza()). */
    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                    QueryProductDetailsResult.create(Collections.emptyList(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<QueryProductDetailsParams.Product> askedFor = params.zza();
        try {
            for (QueryProductDetailsParams.Product asked : askedFor) {
                for (String json : CATALOGUE) {
                    ProductDetails product = new ProductDetails(json);
                    if (product.getProductId().equals(asked.zza())) {
                        details.add(product);
                    }
                }
            }
        } catch (JSONException e) {
            listener.onProductDetailsResponse(result(BillingResponseCode.ERROR, e.getMessage()),
                    QueryProductDetailsResult.create(Collections.emptyList(), Collections.emptyList()));
            return;
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                QueryProductDetailsResult.create(details, Collections.emptyList()));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.getPackageName().equals(context.getPackageName())) {
                    owned.add(purchase);
                }
            }
        }
        listener.onQueryPurchasesResponse(result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), owned);
    }

    /** The flow opens, but this store takes no payment: the answer is always unpaid. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        // No purchase screen is shown; the listener gets BILLING_UNAVAILABLE with null purchases
        // on the main looper, while the call itself returns OK.
        main.post(() -> purchasesListener.onPurchasesUpdated(
                result(BillingResponseCode.BILLING_UNAVAILABLE, "No payment: this store takes none"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Answers OK without changing the stored Purchase, which keeps acknowledged false, unlike
        // a real acknowledgement, which the store records.
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    // The app calls none of the members below; a store without these programs answers so.

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken());
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams p, BillingProgramReportingDetailsListener l) {
        l.onCreateBillingProgramReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void getBillingChoiceInfoAsync(GetBillingChoiceInfoParams p, BillingChoiceInfoResponseListener l) {
        l.onBillingChoiceInfoResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
        l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }

    @Override
    public void isBillingProgramAvailableAsync(int program, BillingProgramAvailabilityListener l) {
        l.onBillingProgramAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }

    @Override
    public void launchExternalLink(Activity a, LaunchExternalLinkParams p, LaunchExternalLinkResponseListener l) {
        l.onLaunchExternalLinkResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }

    @Override
    public void showBillingProgramInformationDialog(Activity a, BillingProgramInformationDialogParams p, BillingProgramInformationDialogListener l) {
        l.onBillingProgramInformationDialogResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }
}
