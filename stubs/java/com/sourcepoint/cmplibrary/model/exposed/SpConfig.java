// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.model.exposed;

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv;
import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.exception.Logger;
import com.sourcepoint.cmplibrary.model.MessageLanguage;

import java.util.List;

/** The CMP configuration: account, property, campaigns and message language. */
public class SpConfig {
    public final int accountId;
    public final int propertyId;
    public final String propertyName;
    public final List<CampaignType> campaigns;
    public final CampaignsEnv campaignsEnv;
    public final MessageLanguage messageLanguage;
    public final Logger logger;

    public SpConfig(int accountId, int propertyId, String propertyName, List<CampaignType> campaigns,
            CampaignsEnv campaignsEnv, MessageLanguage messageLanguage, Logger logger) {
        this.accountId = accountId;
        this.propertyId = propertyId;
        this.propertyName = propertyName;
        this.campaigns = campaigns;
        this.campaignsEnv = campaignsEnv;
        this.messageLanguage = messageLanguage;
        this.logger = logger;
    }
}
