/*
 * Relays Firebase Cloud Messaging callbacks into the Airship push pipeline. An incoming message's
 * data map is wrapped and processed as an FCM push, and a new token triggers a registration update
 * tagged with the FCM provider.
 */
package app.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushProviderBridge;
import com.urbanairship.push.fcm.FcmPushProvider;

public abstract class FcmPushHelper {
    public static void onMessageReceived(Context context, RemoteMessage message) {
        PushMessage pushMessage = new PushMessage(message.getData());
        PushProviderBridge.processPush(FcmPushProvider.class, pushMessage).execute(context);
    }

    public static void onNewToken(Context context, String token) {
        PushProviderBridge.requestRegistrationUpdate(context, FcmPushProvider.class, token);
    }
}
