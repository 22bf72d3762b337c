// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.data.network.model.optimized;

/** The four Google consent mode signals of a decision. */
public class GoogleConsentMode {
    private final GCMStatus analyticsStorage;
    private final GCMStatus adStorage;
    private final GCMStatus adUserData;
    private final GCMStatus adPersonalization;

    public GoogleConsentMode(GCMStatus analyticsStorage, GCMStatus adStorage, GCMStatus adUserData, GCMStatus adPersonalization) {
        this.analyticsStorage = analyticsStorage;
        this.adStorage = adStorage;
        this.adUserData = adUserData;
        this.adPersonalization = adPersonalization;
    }

    public GCMStatus getAnalyticsStorage() {
        return analyticsStorage;
    }

    public GCMStatus getAdStorage() {
        return adStorage;
    }

    public GCMStatus getAdUserData() {
        return adUserData;
    }

    public GCMStatus getAdPersonalization() {
        return adPersonalization;
    }
}
