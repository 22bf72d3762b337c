// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.creation;

import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv;
import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.exception.Logger;
import com.sourcepoint.cmplibrary.model.MessageLanguage;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;

import java.util.ArrayList;
import java.util.List;

public class SpConfigDataBuilder {
    private int accountId;
    private int propertyId;
    private String propertyName;
    private final List<CampaignType> campaigns = new ArrayList<>();
    private CampaignsEnv campaignsEnv = CampaignsEnv.PUBLIC;
    private MessageLanguage messageLanguage = MessageLanguage.ENGLISH;
    private Logger logger;

    public SpConfigDataBuilder addAccountId(int accountId) {
        this.accountId = accountId;
        return this;
    }

    public SpConfigDataBuilder addPropertyId(int propertyId) {
        this.propertyId = propertyId;
        return this;
    }

    public SpConfigDataBuilder addPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public SpConfigDataBuilder addCampaign(CampaignType campaignType) {
        campaigns.add(campaignType);
        return this;
    }

    public SpConfigDataBuilder addCampaignsEnv(CampaignsEnv campaignsEnv) {
        this.campaignsEnv = campaignsEnv;
        return this;
    }

    public SpConfigDataBuilder addMessageLanguage(MessageLanguage messageLanguage) {
        this.messageLanguage = messageLanguage;
        return this;
    }

    public SpConfigDataBuilder addLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public SpConfig build() {
        return new SpConfig(accountId, propertyId, propertyName, new ArrayList<>(campaigns), campaignsEnv, messageLanguage, logger);
    }
}
