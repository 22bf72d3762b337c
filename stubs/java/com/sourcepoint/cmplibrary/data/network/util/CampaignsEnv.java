// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.data.network.util;

public enum CampaignsEnv {
    STAGE,
    PUBLIC
}
