// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile;

/** Told how a demand request ended. */
public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
