// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

import android.content.Context;

import com.urbanairship.UAirship;

/** Hands pushes and tokens of a push transport to Airship. */
public class PushProviderBridge {

    public static ProcessPushRequest processPush(Class<? extends PushProvider> provider, PushMessage message) {
        return new ProcessPushRequest(message);
    }

    /** Airship would register the token with its servers; these are not rebuilt. */
    public static void requestRegistrationUpdate(Context context, Class<? extends PushProvider> provider, String token) {
    }

    public static class ProcessPushRequest {
        private final PushMessage message;

        ProcessPushRequest(PushMessage message) {
            this.message = message;
        }

        /** Processes the push when Airship flies; otherwise the message is dropped, as Airship does. */
        public void execute(Context context) {
            if (!UAirship.isFlying()) {
                return;
            }
            UAirship.shared().getPushManager().onPushReceived(message);
        }
    }
}
