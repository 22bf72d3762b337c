/*
 * Builds an eight-second snackbar that describes a connectivity issue and offers a settings
 * action. showConnectivityIssue takes the message from the issue's messageRes and hands creation
 * to Snackbars.makeFromResource. The action lambda passes the tapped view to openWirelessSettings,
 * which starts the wireless settings activity through the given context.
 */
package dialogs

import android.content.Context
import android.content.Intent
import android.view.View
import app.connectivity.ConnectivityIssue
import app.resources.ResourceIds
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit

abstract class ConnectivityMessages {
    companion object {
        private fun openWirelessSettings(hostContext: Context, view: View) {
            hostContext.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
        }

        fun showConnectivityIssue(hostContext: Context, view: View, reason: ConnectivityIssue): Snackbar {
            // Converts 8 seconds to 8000 milliseconds, passed as a custom snackbar duration.
            return Snackbars.makeFromResource(view, reason.messageRes(), TimeUnit.SECONDS.toMillis(8L).toInt())
                .setAction(
                    ResourceIds.settings,
                    {
                            tappedView ->
                        this.openWirelessSettings(
                            hostContext,
                            tappedView,
                        )
                    },
                )
        }
    }
}
