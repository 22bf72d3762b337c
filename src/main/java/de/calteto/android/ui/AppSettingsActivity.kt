/*
 * The activity hosts settings in a plain container layout and sends navigation requests back to
 * AppActivity. Each request is an intent whose action is a deep-link screen or action name, with
 * REORDER_TO_FRONT set to bring an existing AppActivity instance forward.
 */
package de.calteto.android.ui

import app.ui.base.BaseActivity
import android.content.Intent
import android.os.Bundle
import views.container.ContainerBinding
import app.deeplink.DeepLinkRouter
import app.deeplink.DeepLinkAction as IntentAction
import resources.R

class AppSettingsActivity : BaseActivity() {
    /**
     * The activity finishes itself before starting anything. Request codes other than
     * stations_start and search_start only close it.
     */
    override fun onNavigateForResult(requestCode: Int, resultCode: Int, args: Bundle?) {
        finish()
        if (requestCode == R.id.stations_start) {
            startActivity(
                Intent(this, AppActivity::class.java)
                    .setAction(DeepLinkRouter.DeepLinkScreen.STATION_DISCOVER.name)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        } else if (requestCode == R.id.search_start) {
            startActivity(
                Intent(this, AppActivity::class.java)
                    .setAction(DeepLinkRouter.DeepLinkScreen.SEARCH.name)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    /**
     * Unlike onNavigateForResult, this does not finish the settings activity.
     */
    override fun deletePpid() {
        startActivity(
            Intent(this, AppActivity::class.java)
                .setAction(IntentAction.ACTION_DELETE_PPID.name)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ContainerBinding.inflate(layoutInflater).root)
        // Bar colors are applied after the content view is set.
        applySystemBarColors()
    }
}
