// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.creation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sourcepoint.cmplibrary.SpClient;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.data.network.model.optimized.GCMStatus;
import com.sourcepoint.cmplibrary.data.network.model.optimized.GoogleConsentMode;
import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;
import com.sourcepoint.cmplibrary.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The consent message as a plain native view with "Accept all" and "Reject all". The decision is
 * kept on the device; the first message is shown only while none is stored, the privacy manager
 * always. The property's vendor list (kept on the CMP servers) is the three vendors below.
 */
final class ConsentLibStandIn implements SpConsentLib {

    private static final String[] VENDORS = {
        "6061aec5b5389c56c59ea31d", // push messaging
        "5f1aada6b8e05c306c0597d7", // Google analytics and ads
        "5f1b2fbeb8e05c306d7249ec", // attribution
    };

    /**
     * The config is stored but never read in this stub, whereas the library uses its account,
     * property, campaigns and language to fetch and render the message.
     */
    private final SpConfig config;
    private Activity activity;
    private SpClient client;

    ConsentLibStandIn(SpConfig config, Activity activity, SpClient client) {
        this.config = config;
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void loadMessage() {
        if (client == null) {
            return;
        }
        SharedPreferences store = SpUtils.store(activity);
        if (store.contains(SpUtils.KEY_DECISION)) {
            client.onSpFinished(consents(store.getBoolean(SpUtils.KEY_DECISION, false), store.getString(SpUtils.KEY_UUID, null)));
        } else {
            showMessage(CampaignType.GDPR);
        }
    }

    /**
     * The pmId is ignored here and the same two-button view is shown, whereas the library opens
     * the privacy manager with that id.
     */
    @Override
    public void loadPrivacyManager(String pmId, CampaignType campaignType) {
        if (client != null) {
            showMessage(campaignType);
        }
    }

    @Override
    public void dispose() {
        activity = null;
        client = null;
    }

    private void showMessage(CampaignType campaignType) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("We and our partners use your data for analytics, personalised ads and push messages.");
        Button accept = new Button(activity);
        accept.setText("Accept all");
        Button reject = new Button(activity);
        reject.setText("Reject all");
        view.addView(text);
        view.addView(accept);
        view.addView(reject);
        accept.setOnClickListener(v -> decide(view, new ConsentAction(ConsentAction.ActionType.ACCEPT_ALL, campaignType)));
        reject.setOnClickListener(v -> decide(view, new ConsentAction(ConsentAction.ActionType.REJECT_ALL, campaignType)));
        client.onUIReady(view);
    }

    private void decide(View view, ConsentAction action) {
        if (client == null) {
            return;
        }
        ConsentAction answered = client.onAction(view, action);
        boolean accepted = answered.getActionType() == ConsentAction.ActionType.ACCEPT_ALL;
        String uuid = UUID.randomUUID().toString();
        SpUtils.store(activity).edit().putBoolean(SpUtils.KEY_DECISION, accepted).putString(SpUtils.KEY_UUID, uuid).apply();
        client.onUIFinished(view);
        SPConsents consents = consents(accepted, uuid);
        client.onConsentReady(consents);
        client.onSpFinished(consents);
    }

    private static SPConsents consents(boolean accepted, String uuid) {
        Map<String, GDPRPurposeGrants> grants = new LinkedHashMap<>();
        // The accepted categories stay empty even after Accept all in this stub, unlike the
        // library, which lists the categories the user consented to.
        List<String> categories = new ArrayList<>();
        for (String vendor : VENDORS) {
            grants.put(vendor, new GDPRPurposeGrants(accepted));
        }
        GCMStatus status = accepted ? GCMStatus.GRANTED : GCMStatus.DENIED;
        Map<String, Object> tcData = new HashMap<>();
        tcData.put("IABTCF_gdprApplies", 1);
        return new SPConsents(new SPGDPRConsent(new GDPRConsent(uuid, "", categories, tcData, grants,
                new GoogleConsentMode(status, status, status, status))));
    }
}
