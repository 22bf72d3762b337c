/*
 * Receives broadcasts from a push-messaging SDK and routes them by intent category. Push
 * notification intents become click or display events for a PushNotificationReceiver, while in-app
 * notification clicks are sent to a PushInAppReceiver according to their message action. Every
 * intent is logged first, and only intents that carry extras are handled.
 */
package de.calteto.android.push.messaging.receivers;

import app.push.tracking.PushAction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.DebugStrings;

import java.util.Set;

import logging.Logger2;

public class AccengageNotificationReceiver
        extends BroadcastReceiver {

    private static final String TAG = AccengageNotificationReceiver.class.getSimpleName();

    private final PushNotificationReceiver mNotificationReceiver = new PushNotificationReceiver();
    private final PushInAppReceiver mInAppReceiver = new PushInAppReceiver();

    /**
     * Only click actions are handled; the "MessageAction" extra picks the handler, and any other
     * value, including a missing one, just logs a warning.
     */
    private void handleInApp(Context context, Bundle bundle, String action) {
        if (action.equals("com.ad4screen.sdk.intent.action.CLICKED")) {
            String messageAction = bundle.getString("MessageAction");
            if ("FavoriteRecentPodcast".equals(messageAction)) {
                mInAppReceiver.handleFavoriteRecentPodcast(context);
            } else {
                Logger2.ROOT.tag(TAG).w("No action handling specified for click action [%s]", messageAction);
            }
        }
    }

    /**
     * Maps the two known action strings to PushAction values; any other action is ignored.
     */
    private void handlePush(Context context, Bundle bundle, String action) {
        if (action.equals("com.ad4screen.sdk.intent.action.CLICKED")) {
            mNotificationReceiver.handlePush(context, bundle, PushAction.PUSH_CLICKED);
        } else if (action.equals("com.ad4screen.sdk.intent.action.DISPLAYED")) {
            mNotificationReceiver.handlePush(context, bundle, PushAction.PUSH_DISPLAYED);
        }
    }

    private void handleReceive(Context context, Intent intent, Bundle bundle) {
        String action = intent.getAction();
        // The null check avoids calling equals on a missing action. The push category is tested
        // first, so an intent with both categories takes only the push path.
        if (action != null && intent.hasCategory("com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS")) {
            handlePush(context, bundle, action);
        } else if (action != null && intent.hasCategory("com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS")) {
            handleInApp(context, bundle, action);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        Set<String> categories = intent.getCategories();

        Logger2.ROOT.tag(TAG).d("onReceive() with: context = [%s], action = [%s], categories = [%s]", context, action,
                categories);

        // An intent without extras is logged but never routed.
        if (bundle != null) {
            Logger2.ROOT.tag(TAG).d("onReceive bundle: [%s]", DebugStrings.bundleToString(bundle));
            handleReceive(context, intent, bundle);
        }
    }
}
