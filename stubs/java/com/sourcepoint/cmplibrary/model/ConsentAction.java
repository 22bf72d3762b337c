// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.model;

import com.sourcepoint.cmplibrary.exception.CampaignType;

/** A button the user tapped in the consent message. */
public class ConsentAction {
    public enum ActionType {
        ACCEPT_ALL,
        REJECT_ALL
    }

    private final ActionType actionType;
    private final CampaignType campaignType;

    public ConsentAction(ActionType actionType, CampaignType campaignType) {
        this.actionType = actionType;
        this.campaignType = campaignType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public CampaignType getCampaignType() {
        return campaignType;
    }

    @Override
    public String toString() {
        return "ConsentAction(" + actionType + ", " + campaignType + ")";
    }
}
