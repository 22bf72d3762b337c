// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary;

import com.sourcepoint.cmplibrary.exception.CampaignType;

/** Loads the consent message and the privacy manager. */
public interface SpConsentLib {
    void loadMessage();

    void loadPrivacyManager(String pmId, CampaignType campaignType);

    void dispose();
}
