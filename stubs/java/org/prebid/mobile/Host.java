// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile;

/** The Prebid server to ask for bids. */
public final class Host {
    private Host() {
    }

    public static Host createCustomHost(String url) {
        return new Host();
    }
}
