// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

/** The SDK's settings and its initialisation. */
public final class PrebidMobile {
    public enum LogLevel {
        DEBUG
    }

    private PrebidMobile() {
    }

    /** The settings below go nowhere: there is no Prebid server to log for or to ask. */
    public static void setLogLevel(LogLevel level) {
    }

    public static void setPrebidServerHost(Host host) {
    }

    public static void setPrebidServerAccountId(String accountId) {
    }

    /** Never: initialisation needs the Prebid server's status answer. */
    public static boolean isSdkInitialized() {
        return false;
    }

    /** The server's status cannot be had, so initialisation fails. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(InitializationStatus.FAILED));
        }
    }
}
