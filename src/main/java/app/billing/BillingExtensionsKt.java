/*
 * Static helpers that take a billing client or result as their first argument and reduce billing
 * responses to booleans or readable names. Each one rejects a null receiver through Kotlin's
 * Intrinsics checks before using it.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import app.setup.AppInitializer;

/**
 * Extension functions for BillingClient and BillingResult checks.
 */

public abstract class BillingExtensionsKt {
    /**
     * Asks the client whether the feature is supported and counts only response code 0, the
     * billing library's OK code, as supported.
     */
    public static final boolean isFeatureSupported2(BillingClient $this$isFeatureSupported, String feature) {
        Intrinsics.checkNotNullParameter($this$isFeatureSupported, "<this>");
        Intrinsics.checkNotNullParameter(feature, "feature");
        BillingResult billingResult = $this$isFeatureSupported.isFeatureSupported(feature);
        Intrinsics.checkNotNullExpressionValue(billingResult, "isFeatureSupported(...)");
        return isSuccess(billingResult);
    }

    public static final boolean isFailure(BillingResult $this$isFailure) {
        Intrinsics.checkNotNullParameter($this$isFailure, "<this>");
        return $this$isFailure.getResponseCode() != 0;
    }

    public static final boolean isSuccess(BillingResult $this$isSuccess) {
        Intrinsics.checkNotNullParameter($this$isSuccess, "<this>");
        return $this$isSuccess.getResponseCode() == 0;
    }

    public static final String describeResponseCode(BillingResult $this$describeResponseCode) {
        Intrinsics.checkNotNullParameter($this$describeResponseCode, "<this>");
        // The name lookup for the response code is delegated to AppInitializer.INSTANCE.
        return AppInitializer.INSTANCE.getBillingResponseName($this$describeResponseCode.getResponseCode());
    }
}
