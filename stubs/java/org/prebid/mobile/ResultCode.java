// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile;

/** How a demand request ended. */
public enum ResultCode {
    SUCCESS,
    INVALID_ACCOUNT_ID,
    INVALID_CONFIG_ID,
    INVALID_SIZE,
    NETWORK_ERROR,
    TIMEOUT,
    NO_BIDS,
    PREBID_SERVER_ERROR
}
