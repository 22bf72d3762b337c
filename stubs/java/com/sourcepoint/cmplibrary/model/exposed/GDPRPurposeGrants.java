// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.model.exposed;

/** Whether a vendor is granted. */
public class GDPRPurposeGrants {
    private final boolean granted;

    public GDPRPurposeGrants(boolean granted) {
        this.granted = granted;
    }

    public boolean getGranted() {
        return granted;
    }

    @Override
    public String toString() {
        return "GDPRPurposeGrants(granted=" + granted + ")";
    }
}
