// Stand-in for the consent-management (CMP) library com.lorrefen.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.lorrefen.cmplibrary.exception;

public enum CampaignType {
    GDPR,
    CCPA
}
