// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.model.exposed;

/** All consents of the user; here only GDPR. */
public class SPConsents {
    private final SPGDPRConsent gdpr;

    public SPConsents(SPGDPRConsent gdpr) {
        this.gdpr = gdpr;
    }

    public SPGDPRConsent getGdpr() {
        return gdpr;
    }

    @Override
    public String toString() {
        return "SPConsents(gdpr=" + (gdpr == null ? null : gdpr.getConsent().getUuid()) + ")";
    }
}
