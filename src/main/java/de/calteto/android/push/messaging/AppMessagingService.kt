/*
 * Forwards Firebase Cloud Messaging callbacks: each refreshed token goes to AdjustTracker and
 * FcmPushHelper, and each incoming message goes to FcmPushHelper alone.
 */
package de.calteto.android.push.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger2 as Logger
import app.tracking.AdjustTracker
import app.push.FcmPushHelper

class AppMessagingService : FirebaseMessagingService() {

    /**
     * Each new FCM registration token is passed on to AdjustTracker and to Airship.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug("FCM onNewToken: {%s}", token)
        AdjustTracker.setPushToken(this, token)
        FcmPushHelper.onNewToken(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // No message is inspected or filtered here, so all routing decisions live in
        // FcmPushHelper.
        FcmPushHelper.onMessageReceived(this, message)
    }

}
