// Stand-in for the consent-management (CMP) library com.lorrefen.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.lorrefen.cmplibrary.model.exposed;

import java.util.Collections;
import java.util.Map;

/** Whether a vendor is granted, and its grants per purpose. */
public class GDPRPurposeGrants {
    private final boolean granted;
    private final Map<String, Boolean> purposeGrants;

    public GDPRPurposeGrants(boolean granted, Map<String, Boolean> purposeGrants) {
        this.granted = granted;
        this.purposeGrants = Collections.unmodifiableMap(purposeGrants);
    }

    public boolean getGranted() {
        return granted;
    }

    public Map<String, Boolean> getPurposeGrants() {
        return purposeGrants;
    }

    @Override
    public String toString() {
        return "GDPRPurposeGrants(granted=" + granted + ")";
    }
}
