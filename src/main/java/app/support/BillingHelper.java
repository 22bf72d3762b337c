package app.support;

import com.android.billingclient.api.BillingResult;

import app.setup.AppInitializer;

/**
 * Billing helpers shared by the billing controller.
 */
public final class BillingHelper {

    private BillingHelper() {
    }

    public static void logResult(String tag, String callerIdentifier, BillingResult billingResult) {
        AppInitializer.INSTANCE.logBillingResult(tag, callerIdentifier, billingResult);
    }

    /** The prime subscription's product id; the same one the subscription-management link names. */
    public static String primeProductId(boolean isAdTesting) {
        return AppInitializer.INSTANCE.getBrandPackage(isAdTesting);
    }
}
