/*
 * Opens a connection to the install referrer service only to log how setup ended.
 * startReferrerConnection builds a new client, stores it in the static referrerClient field
 * (replacing any earlier one) and starts the connection with a listener. The listener closes the
 * connection as soon as setup finishes, before logging, so no referrer details are read here.
 */
package app.billing;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

/**
 * Connects to the Google Play install referrer service and logs the setup result
 */

public final class InstallReferrerHelper {

    private static InstallReferrerClient referrerClient;
    public static final InstallReferrerHelper INSTANCE = new InstallReferrerHelper();

    private InstallReferrerHelper() {
    }

    public static final void startReferrerConnection(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        InstallReferrerClient referrerClientData = InstallReferrerClient.newBuilder(context).build();
        Intrinsics.checkNotNullExpressionValue(referrerClientData, "build(...)");
        referrerClient = referrerClientData;
        if (referrerClientData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
            referrerClientData = null;
        }
        final InstallReferrerClient startedClient = referrerClientData;
        // The setup result arrives later through this listener, not as a return value, and each
        // call to this method creates and starts its own client.
        referrerClientData.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                startedClient.endConnection();

                // OK is logged as info, FEATURE_NOT_SUPPORTED as an error and SERVICE_UNAVAILABLE
                // as a warning; any other code returns without logging.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK /* 0 */:
                        Logger2.LOGGER.info("InstallReferrerResponse.OK");
                        return;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED /* 2 */:
                        Logger2.LOGGER.error("InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
                        return;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE /* 1 */:
                        Logger2.LOGGER.warn("InstallReferrerResponse.SERVICE_UNAVAILABLE");
                        return;
                    default:
                        return;
                }

            }

            // A disconnect is ignored and nothing reconnects.
            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }
}
