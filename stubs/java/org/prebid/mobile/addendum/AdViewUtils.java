// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile.addendum;

import android.view.View;

/** Finds the size of the Prebid creative shown in an ad view. */
public final class AdViewUtils {
    private AdViewUtils() {
    }

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    /** No Prebid creative is ever shown (no bids), so none is found. */
    public static void findPrebidCreativeSize(View adView, PbFindSizeListener handler) {
        handler.failure(new PbFindSizeError(1, "No Prebid creative found in the ad view"));
    }
}
