/*
 * Turns incoming push payloads into calls on the push action handler registered for the payload's
 * category, and reports the interaction to analytics. handlePush checks the context, injects the
 * handler map and preference store, may post a debug notification, resolves the category from the
 * bundle's "category" string, dispatches by action, then tracks it. handleSilentPush starts the
 * same way but dispatches on a type string. Both fields are usable only after injection, so both
 * public entry points go through checkReady first.
 */
package de.calteto.android.push.messaging.receivers;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.push.tracking.PushAction;
import app.push.tracking.PushCategory;

import push.PushActionHandler;

import app.data.PreferenceStore;

import java.util.Objects;

import java.util.Map;

import app.util.DebugStrings;

import app.instrument.Analytics;

import app.push.wiring.PushComponentHolder;

import app.permission.PermissionHelper;

public class PushNotificationReceiver {

    private static final String TAG = "PushNotificationReceiver";

    /**
     * Consulted for the debug-mode flag that gates the debug notification and the toast.
     */
    PreferenceStore mPreferences;

    Map<PushCategory, PushActionHandler> mPushMessagesHandlers;

    /**
     * A null context ends handling before injection; otherwise the fields are injected afresh on
     * each call.
     */
    private boolean checkReady(Context context) {
        if (context == null) {
            return false;
        }

        initInjection();
        return true;
    }

    /**
     * Shows the action and bundle contents in one notification on the "debug" channel, only in
     * debug mode and with notification permission; the fixed id 1 makes each debug push replace
     * the previous one.
     */
    private void debugPush(Context context, PushAction action, Bundle bundle) {
        if (mPreferences.isDebugMode()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context,
                    "debug")
                    .setPriority(1)
                    .setContentTitle("Push Debug")
                    .setContentText("Received Push, expand for more info")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("push [" + action + "] -> " + DebugStrings.bundleToString(bundle))
                    )
                    .setSmallIcon(android.R.drawable.ic_dialog_alert);

            if (PermissionHelper.hasNotificationPermission(context)) {
                NotificationManagerCompat.from(context)
                        .notify(1, builder.build());
            }
        }
    }

    /**
     * An unknown or absent "category" value falls back to NONE rather than null, so findHandler
     * still gets a key; in debug mode the user also sees a toast.
     */
    private PushCategory findCategory(Bundle bundle, Context context) {
        PushCategory category = PushCategory.fromString(
                bundle.getString("category"));
        if (category == null) {
            Timber.tag(TAG).w("No PushMessageHandler found for bundle [%s]", DebugStrings.bundleToString(bundle));
            if (mPreferences.isDebugMode()) {
                // this needs to run on the main Thread in order to render the toast
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> Toast.makeText(context, "Unable to handle push payload, opening app in last known state", Toast.LENGTH_LONG)
                        .show());
            }
            return PushCategory.NONE;
        }
        Timber.tag(TAG).d("PushMessageHandler [%s] found for bundle [%s]", category, DebugStrings.bundleToString(bundle));
        return category;
    }

    private PushActionHandler findHandler(PushCategory category) {
        // Throws NullPointerException when no handler is bound for the category, including NONE.
        return Objects.requireNonNull(mPushMessagesHandlers.get(category));
    }

    private void initInjection() {
        PushComponentHolder.INSTANCE.getReceiver().inject(this);
    }

    private void trackPushInteraction(Context context, PushCategory category, Bundle bundle, PushAction action) {
        // Missing keys yield null, which is passed on to analytics unchanged.
        String utmSource = bundle.getString("utm_source");
        String utmContent = bundle.getString("utm_content");
        String utmCampaign = bundle.getString("utm_campaign");
        String utmMedium = bundle.getString("utm_medium");
        Analytics.trackPush(context, category, utmSource, utmContent, utmCampaign, utmMedium, action);
    }

    public void handlePush(final Context context, final Bundle bundle,
            final PushAction action) {
        Timber.tag(TAG).d("handlePush with: action = [%s], bundle = [%s]", action, DebugStrings.bundleToString(bundle));

        if (!checkReady(context)) {
            return;
        }

        debugPush(context, action, bundle);

        PushCategory category = findCategory(bundle, context);

        PushActionHandler actionHandler = findHandler(category);

        // Any other action value calls no handler, but the interaction is still tracked below.
        if (action == PushAction.PUSH_CLICKED) {
            actionHandler.handleClicked(context, bundle);
        } else if (action == PushAction.PUSH_DISPLAYED) {
            actionHandler.handleDisplayed(context, bundle);
        }

        trackPushInteraction(context, category, bundle, action);
    }

    public void handleSilentPush(final Context context, final String type) {
        Timber.tag(TAG).d("handleSilentPush called with: type = [%s]", type);

        if (!checkReady(context)) {
            return;
        }

        debugPush(context, PushAction.PUSH_DISPLAYED, null);

        // A null type throws NullPointerException here, since a switch on a String needs a
        // non-null value; only "in_app_review" is handled, and anything else is just logged.
        switch (type) {
            case "in_app_review":
                PushActionHandler actionHandler = mPushMessagesHandlers.get(PushCategory.REVIEW);
                Objects.requireNonNull(actionHandler);

                actionHandler.handleReceived2(context, null);
                break;
            default:
                Timber.tag(TAG).i("handleSilentPush with unknown type: [%s]", type);
                break;
        }
    }

}
