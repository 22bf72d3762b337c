// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk), which no registry serves. Only
// the members the app calls. The Prebid server is not rebuilt: the SDK never initialises against
// it, and every demand request ends without bids.
package org.prebid.mobile.addendum;

/** Why the size of a Prebid creative could not be found. */
public final class PbFindSizeError {
    private final int code;
    private final String description;

    public PbFindSizeError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
