/*
 * Base confirmation dialog that offers to open a deep-link screen. onCreate reads the target
 * screen and the positive button label from the fragment arguments, and configureBuilder then uses
 * them for the buttons, so the arguments must be set before onCreate runs. The positive button
 * notifies the listener, records an analytics click and dismisses; the negative button goes to
 * onCancel.
 */
package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.util.Pair
import app.deeplink.DeepLinkRouter
import com.google.android.material.dialog.MaterialAlertDialogBuilder as BaseAnimatedView
import app.instrument.Analytics
import app.resources.ResourceIds
import app.tracking.TrackingAction
import app.tracking.TrackingButton

abstract class TrackingDialogFragment : BaseDialogFragment() {
    /**
     * String resource id for the positive label; it stays 0 until onCreate reads it.
     */
    private var positiveStringRes: Int = 0
    private var selectedTarget: DeepLinkRouter.DeepLinkScreen? = null

    /**
     * Only four screens have mappings; any other target, including null, throws
     * IllegalArgumentException. onPositiveClicked uses only the button half of the pair.
     */
    private fun trackingPairFor(target: DeepLinkRouter.DeepLinkScreen?): Pair<TrackingButton, TrackingAction> {
        return when (target) {
            DeepLinkRouter.DeepLinkScreen.STATION_FAVORITES ->
                Pair<TrackingButton, TrackingAction>(TrackingButton.GO_TO_FAVORITE_STATIONS_POP_UP, TrackingAction.GO_TO_FAVORITE_STATIONS)

            DeepLinkRouter.DeepLinkScreen.PODCAST_FAVORITES ->
                Pair<TrackingButton, TrackingAction>(TrackingButton.GO_TO_FAVORITE_PODCASTS_POP_UP, TrackingAction.GO_TO_FAVORITE_PODCASTS)

            DeepLinkRouter.DeepLinkScreen.EPISODE_DOWNLOADS ->
                Pair<TrackingButton, TrackingAction>(TrackingButton.GO_TO_DOWNLOADS_POP_UP, TrackingAction.GO_TO_DOWNLOADS)

            DeepLinkRouter.DeepLinkScreen.EPISODE_PLAYLIST ->
                Pair<TrackingButton, TrackingAction>(
                    TrackingButton.GO_TO_FAVORITE_USER_PLAYLIST_POP_UP,
                    TrackingAction.GO_TO_USER_PLAYLIST,
                )

            else -> throw IllegalArgumentException("Target [$target] does not have a valid tracking button association yet")
        }
    }

    private fun onNegativeClicked(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        this.onCancel(dialogInterface)
    }

    private fun onPositiveClicked(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        // The listener is told before the tracking lookup, so an unmapped target still delivers
        // its result before the exception is thrown.
        this.listener.onFavoriteDialogResult(this.selectedTarget!!, true)
        val trackingPair = trackingPairFor(this.selectedTarget)
        Analytics.trackButtonClick(requireContext(), trackingPair.first)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The target is stored as an enum ordinal, so ordinal 2 selects the third DeepLinkScreen
        // value. A missing key reads as 0, and an out-of-range ordinal throws.
        selectedTarget = DeepLinkRouter.DeepLinkScreen.values()[requireArguments().getInt(
            "BUNDLE_KEY_TARGET",
        )]
        positiveStringRes = requireArguments().getInt(
            "BUNDLE_KEY_POSITIVE_STRING_RESOURCE",
        )
    }

    override fun configureBuilder(builder: BaseAnimatedView): BaseAnimatedView {
        return builder
            .setNegativeButton(
                ResourceIds.cancel,
                {dialogInterface: DialogInterface, i: Int ->
                    this.onNegativeClicked(
                        dialogInterface,
                        i,
                    )
                },
            )
            .setPositiveButton(
                positiveStringRes,
                {dialogInterface: DialogInterface, i: Int ->
                    this.onPositiveClicked(
                        dialogInterface,
                        i,
                    )
                },
            )
    }
}
