/*
 * Holds the playable identifier read from arguments and shows a playable's title, description and
 * homepage in the expandable view. updatePlayable caches the playable, so an update that arrives
 * before the view exists is bound in onViewCreated.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import de.calteto.android.appbase.ui.fragment.ExpandableItemFragment
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.models.Playable
import timber.log.Timber

abstract class PlayableContentFragment : ExpandableItemFragment() {

    protected lateinit var playableIdentifier: PlayableIdentifier
    /**
     * Kept so a value set without a view can be bound once the view is created.
     */
    private var playable: Playable? = null

    private fun bindPlayable(playable: Playable) {
        val title = playable.title
        val description = playable.description
        val homepageUrl = playable.homepageUrl
        updateExpandableView(playable.type, title, description, homepageUrl)
    }

    open fun updatePlayable(playable: Playable) {
        Timber.d("updateContent called with: playable = %s", playable)
        this.playable = playable
        if (view != null) {
            bindPlayable(playable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playable?.let(::bindPlayable)
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        if (bundle != null) {
            // Sets the class loader so the parcelable can be unmarshalled.
            bundle.setClassLoader(PlayableIdentifier::class.java.classLoader)
            val playableIdentifier: PlayableIdentifier? = BundleCompat.getParcelable(
                bundle,
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
                PlayableIdentifier::class.java
            )
            // A bundle without the identifier throws; with a null bundle the lateinit stays unset,
            // and reading it throws.
            if (playableIdentifier == null) {
                throw IllegalArgumentException(
                    "Bundle did not contain value for {de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER}"
                )
            }
            this.playableIdentifier = playableIdentifier
        }
    }
}
