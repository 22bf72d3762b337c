// Stand-in for the consent-management (CMP) library com.lorrefen.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.lorrefen.cmplibrary.creation;

import android.app.Activity;

import com.lorrefen.cmplibrary.SpClient;
import com.lorrefen.cmplibrary.SpConsentLib;
import com.lorrefen.cmplibrary.model.exposed.SpConfig;

public final class FactoryKt {
    private FactoryKt() {
    }

    public static SpConsentLib makeConsentLib(SpConfig spConfig, Activity activity, SpClient spClient) {
        return new ConsentLibStandIn(spConfig, activity, spClient);
    }
}
