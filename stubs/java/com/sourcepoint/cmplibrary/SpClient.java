// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary;

import android.view.View;

import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import org.json.JSONObject;

/** Told of the consent message's life and of the user's decision. */
public interface SpClient {
    ConsentAction onAction(View view, ConsentAction consentAction);

    void onConsentReady(SPConsents consent);

    void onError(Throwable error);

    void onMessageReady(JSONObject message);

    void onNativeMessageReady(MessageStructure message, NativeMessageController messageController);

    void onNoIntentActivitiesFound(String url);

    void onSpFinished(SPConsents sPConsents);

    void onUIFinished(View view);

    void onUIReady(View view);
}
