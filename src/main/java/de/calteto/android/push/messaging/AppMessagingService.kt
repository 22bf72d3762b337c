package de.calteto.android.push.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import logging.Logger2 as Logger
import app.tracking.AdjustTracker

class AppMessagingService : FirebaseMessagingService() {

    /**
     * Each new FCM registration token is passed on to AdjustTracker.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug("FCM onNewToken: {%s}", token)
        AdjustTracker.setPushToken(this, token)
    }

}
