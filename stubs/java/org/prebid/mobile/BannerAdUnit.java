// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile;

/** A banner ad slot of one size. */
public class BannerAdUnit extends AdUnit {
    private final int width;
    private final int height;

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
        this.width = width;
        this.height = height;
    }
}
