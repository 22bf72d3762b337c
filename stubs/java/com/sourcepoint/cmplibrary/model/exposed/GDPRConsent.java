// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.model.exposed;

import com.sourcepoint.cmplibrary.data.network.model.optimized.GoogleConsentMode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A GDPR consent decision: per-vendor grants, accepted categories, TCF data. */
public class GDPRConsent {
    private final String uuid;
    private final String euconsent;
    private final List<String> acceptedCategories;
    private final Map<String, Object> tcData;
    private final Map<String, GDPRPurposeGrants> grants;
    private final GoogleConsentMode googleConsentMode;

    public GDPRConsent(String uuid, String euconsent, List<String> acceptedCategories, Map<String, Object> tcData,
            Map<String, GDPRPurposeGrants> grants, GoogleConsentMode googleConsentMode) {
        this.uuid = uuid;
        this.euconsent = euconsent;
        this.acceptedCategories = Collections.unmodifiableList(acceptedCategories);
        this.tcData = Collections.unmodifiableMap(tcData);
        this.grants = Collections.unmodifiableMap(grants);
        this.googleConsentMode = googleConsentMode;
    }

    public String getUuid() {
        return uuid;
    }

    public String getEuconsent() {
        return euconsent;
    }

    public List<String> getAcceptedCategories() {
        return acceptedCategories;
    }

    public Map<String, Object> getTcData() {
        return tcData;
    }

    public Map<String, GDPRPurposeGrants> getGrants() {
        return grants;
    }

    public GoogleConsentMode getGoogleConsentMode() {
        return googleConsentMode;
    }
}
