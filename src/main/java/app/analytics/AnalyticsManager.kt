/*
 * Starts the Qonversion SDK in analytics mode on a background IO coroutine, then feeds it user
 * properties. initialize builds a production config from a string resource and sets the enabled
 * flag only if initialization does not throw IllegalArgumentException; it then requests user info
 * and the Google advertising ID. The shared state is enabled and adjustAdId. sendAdjustAdId and
 * syncPurchases2 do nothing until enabled is set, so initialize must be called first, and its
 * effect arrives asynchronously. The user-info callback stores the returned Qonversion ID in
 * adjustAdId, which getAdjustAdId returns.
 */
package app.analytics

import android.content.Context
import app.setup.ResourceIds
import app.tracking.CrashReporter
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

object AnalyticsManager {

    private var enabled = false
    private var adjustAdId: String? = null


    /**
     * Called from the IO coroutine because getAdvertisingIdInfo must not run on the main thread;
     * any exception is logged and swallowed so the rest of the launch is unaffected.
     */
    private fun retrieveAdvertisingId(context: Context) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val googleAdId = adInfo.id
            Logger2.instance.debug("setAdvertisingId with {%s}", googleAdId)
            // A null ID is skipped, so no property is sent.
            if (googleAdId != null) {
                Qonversion.sharedInstance.setUserProperty(
                    QUserPropertyKey.AdvertisingId,
                    googleAdId
                )
            }
        } catch (e: Exception) {
            Logger2.instance.error(e, "AdId not available")
        }
    }

    private fun loadUserInfo() {
        Qonversion.sharedInstance.userInfo(UserInfoCallback())
    }

    fun getProjectKey(context: Context): String {
        return context.getString(ResourceIds.secondaryThemeResId)
    }

    fun getAdjustAdId(): String? {
        return adjustAdId
    }

    fun sendAdjustAdId(adjustAdId: String?) {
        // A null ID, or a call made before initialize succeeded, is dropped rather than queued.
        if (adjustAdId != null && enabled) {
            Qonversion.sharedInstance.setUserProperty(QUserPropertyKey.AdjustAdId, adjustAdId)
        }
    }

    fun setAdjustAdId(str: String?) {
        adjustAdId = str
    }

    fun initialize(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val config = QonversionConfig.Builder(
                context,
                getProjectKey(context),
                QLaunchMode.Analytics
            ).setEnvironment(QEnvironment.Production).build()
            try {
                Qonversion.initialize(config)
                // Set only after initialize returns, so a thrown IllegalArgumentException leaves
                // sends and syncs disabled.
                enabled = true
            } catch (e: IllegalArgumentException) {
                CrashReporter.logException(e)
            }
            loadUserInfo()
            retrieveAdvertisingId(context)
        }
    }

    fun syncPurchases2() {
        if (enabled) {
            Qonversion.sharedInstance.syncPurchases()
        }
    }

    private class UserInfoCallback : QonversionUserCallback {
        override fun onSuccess(user: QUser) {
            // Overwrites whatever setAdjustAdId stored earlier with the Qonversion user ID.
            setAdjustAdId(user.qonversionId)
        }

        override fun onError(error: QonversionError) {
            Logger2.instance.warn("Qonversion user not found, error: %s", error)
        }
    }
}
