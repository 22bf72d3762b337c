/*
 * Bridges Airship callbacks for notifications, pushes and in-app messages to the app's own
 * handlers. A posted or opened notification passes its push bundle to PushNotificationReceiver,
 * tagged PUSH_DISPLAYED or PUSH_CLICKED. A silent push goes to handleSilentPush only when no
 * notification was posted. A finished in-app message is given a PushCategory from its
 * "MessageAction" extra and is tracked when clicked. A button click is then routed to
 * PushInAppReceiver, which either opens a page or favorites a podcast. Every handler gets the
 * Context through a weak reference, read at call time.
 */
package de.calteto.android.push.messaging.receivers

import android.content.Context
import android.text.TextUtils
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.InAppMessageListener
import com.urbanairship.iam.ResolutionInfo
import com.urbanairship.json.JsonMap
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import navigation.PageTarget
import app.push.tracking.PushAction
import app.push.tracking.PushCategory
import app.instrument.Analytics
import logging.Logger2 as Logger
import java.lang.ref.WeakReference

class AirshipNotificationReceiver(context: Context) :
    NotificationListener,
    PushListener,
    InAppMessageListener {
    /**
     * Held weakly so this long-lived listener does not keep the Context alive, which means get()
     * may return null once it is collected.
     */
    private val mContext: WeakReference<Context> = WeakReference(context)
    private val mPushReceiver = PushNotificationReceiver()
    private val mInAppReceiver = PushInAppReceiver()

    // IN-APP TRACKING
    override fun onMessageDisplayed(scheduleId: String, message: InAppMessage) {
        Logger.verbose("onMessageDisplayed called with: scheduleId = [%s], message = [%s]", scheduleId, message)
    }

    override fun onMessageFinished(scheduleId: String, message: InAppMessage, resolutionInfo: ResolutionInfo) {
        val type = resolutionInfo.type
        Logger.verbose("onMessageFinished with: scheduleId = [%s], message = [%s], resolutionInfo = [%s]", scheduleId, message, type)
        evaluateMessage(message, type)
    }

    private fun evaluateMessage(message: InAppMessage, resolution: String) {
        // An absent or empty "MessageAction" reaches PushCategory.fromValue as null.
        val category: PushCategory = PushCategory.fromValue(getInAppTypeFromExtras(message.extras))
        // Tracking runs only for click resolutions, before the resolution switch, and always with
        // PUSH_CLICKED.
        if (resolution == "message_click" || resolution == "button_click") {
            trackInAppMessage(message, category)
        }
        // For example, a "button_click" whose category is GO_TO_PAGE is first tracked as clicked
        // above and then navigated through onInAppAction. A "message_click" is tracked but
        // triggers nothing further.
        when (resolution) {
            "timed_out",
            "user_dismissed",
            "message_click" -> Logger.debug("onMessageFinished: In-App [%s] with no further actions required", resolution)
            "button_click" -> onInAppAction(message.extras, category)
            else -> Logger.warn("onMessageFinished: unknown resolution type [%s]", resolution)
        }
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        Logger.verbose("onNotificationDismissed called with: notificationInfo = [%s]", notificationInfo)
    }

    override fun onNotificationForegroundAction(notification: NotificationInfo, button: NotificationActionButtonInfo): Boolean {
        Logger.verbose("onNotificationForegroundAction called with: notification = [%s], button = [%s]", notification, button)
        // Returns false, so this listener does not claim the foreground button action.
        return false
    }

    override fun onNotificationBackgroundAction(notification: NotificationInfo, button: NotificationActionButtonInfo) {
        Logger.verbose("onNotificationBackgroundAction called with: notification = [%s], button = [%s]", notification, button)
    }

    // PUSH DISPLAYED
    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        Logger.verbose("onNotificationPosted: notificationInfo = [%s]", notificationInfo)
        // The same push bundle is later sent again as PUSH_CLICKED if the user opens the
        // notification.
        mPushReceiver.handlePush(mContext.get(), notificationInfo.message.pushBundle, PushAction.PUSH_DISPLAYED)
    }

    // PUSH CLICKED
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        Logger.verbose("onNotificationPosted: notificationInfo = [%s]", notificationInfo)
        mPushReceiver.handlePush(mContext.get(), notificationInfo.message.pushBundle, PushAction.PUSH_CLICKED)
        // Returns true, reporting the open as consumed by this listener.
        return true
    }

    // PUSH RECEIVED (SILENT)
    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Logger.verbose("onPushReceived called with: message = [%s], notificationPosted = [%s]", message, notificationPosted)
        // Silent handling needs both conditions: Airship posted no notification, and the
        // "silent_push_type" key is present. The key check runs before the non-null assertion on
        // its value.
        if (!notificationPosted && message.containsKey("silent_push_type")) {
            mPushReceiver.handleSilentPush(mContext.get(), message.getExtra("silent_push_type")!!)
        }
    }

    /**
     * Returns null, with a warning, in two cases: the key is absent, or its value has a null or
     * empty string form. Otherwise it returns the raw type string.
     */
    private fun getInAppTypeFromExtras(extras: JsonMap): String? {
        val value = extras.get("MessageAction")
        if (value == null) {
            Logger.warn("onInAppAction: missing type")
            return null
        }
        val type = value.string
        if (TextUtils.isEmpty(type)) {
            Logger.warn("onInAppAction: empty type, cannot process [%s]", type)
            return null
        }
        return type
    }

    private fun onInAppAction(extras: JsonMap, category: PushCategory) {
        when (category) {
            PushCategory.GO_TO_PAGE -> {
                val targetValue = extras.get("target")
                // A missing "target" key and an empty or non-string target both abort navigation.
                // "subtarget" is optional and is passed as null when absent.
                if (targetValue == null || TextUtils.isEmpty(targetValue.string)) {
                    Logger.warn("onInAppAction: missing target, cannot process [%s]", targetValue)
                    return
                }
                goToPage(targetValue.string!!, extras.get("subtarget")?.string)
            }
            PushCategory.FAVORITE_RECENT_PODCAST -> mInAppReceiver.handleFavoriteRecentPodcast(mContext.get()!!)
            else -> Logger.debug("Ignored onInAppAction category = {%s}", category)
        }
    }

    /**
     * Track clicked in-app message action
     */
    private fun trackInAppMessage(message: InAppMessage, category: PushCategory) {
        // Each UTM key is read on its own, so a missing one becomes null instead of stopping the
        // tracking call.
        val b = message.extras
        val bExtra1 = b.get("utm_source")
        val bExtra2 = b.get("utm_content")
        val bExtra3 = b.get("utm_campaign")
        val bExtra4 = b.get("utm_medium")

        val _utmSource = bExtra1?.string
        val _utmContent = bExtra2?.string
        val _utmCampaign = bExtra3?.string
        val _utmMedium = bExtra4?.string

        // The action is fixed to PUSH_CLICKED because this runs only for click resolutions.
        Analytics.trackPushEvent(
            mContext.get(),
            category,
            _utmSource,
            _utmContent,
            _utmCampaign,
            _utmMedium,
            PushAction.PUSH_CLICKED
        )
    }

    private fun goToPage(target: String, subtarget: String?) {
        mInAppReceiver.handleGoToPage(mContext.get()!!, target, subtarget)
    }

    /**
     * The URL travels as the subtarget, with the WEB_VIEW key as the target. This reuses the same
     * handleGoToPage path as in-app GO_TO_PAGE buttons.
     */
    fun onInAppDeeplink(url: String) {
        // open url in webview
        goToPage(PageTarget.WEB_VIEW.key, url)
    }
}
