/*
 * Shows the detail screen for one playable. readArguments reads its PlayableIdentifier along with
 * flags for autostart, auto-favorite, ads and prime-only. onViewCreated shows any playable kept
 * from an earlier view at once, then observes the full playable from the view model. Each ready
 * result that passes shouldProcessResult goes to updateScreen, which updates the title, image,
 * header and body and then schedules the auto actions. Each auto action runs after one second and
 * clears its own flag, so later updates do not repeat it.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import app.data.Resource
import app.image.PlayableUtils
import app.resources.ResourceIds
import app.ui.PlayableContentFragment
import app.util.ResourceStatusUtils
import app.viewmodel.PlayableViewModel
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import timber.log.Timber

abstract class PlayableDetailFragment : BaseDetailFragment() {

    /**
     * Throws IllegalArgumentException in readArguments when the key is missing. It stays
     * uninitialized when the bundle is null, and onViewCreated would then fail on access.
     */
    protected lateinit var playableIdentifier: PlayableIdentifier
    /**
     * Kept on the fragment instance across view recreation, so onViewCreated can show it before
     * new data arrives.
     */
    protected var playable: Playable? = null
        private set
    /**
     * The JvmName makes Java callers see isAutoStart; the same pattern applies to isAdAllowed and
     * isPrimeOnly below.
     */
    @get:JvmName("isAutoStart")
    protected var autoStart = false
        private set
    /**
     * Has effect only when the header fragment is a FavoriteButtonFragment.
     */
    private var autoFavorite = false
    @get:JvmName("isAdAllowed")
    protected var adAllowed = false
        private set
    @get:JvmName("isPrimeOnly")
    protected var primeOnly = false
        private set

    lateinit var mPlayableViewModel: PlayableViewModel

    private fun updateTitle(playable: Playable) {
        // Podcast playlists use a fixed resource title instead of the playable's own title.
        if (playable.isPodcastPlaylist) {
            setToolbarTitle(resources.getString(ResourceIds.PLAYLIST_TITLE))
        } else {
            setToolbarTitle(playable.title)
        }
    }

    private fun handleAutoActions(playable: Playable) {
        // Both schedulers call requireView, which would throw without a view.
        if (view == null) {
            return
        }
        Timber.d("checkAutoHandling called with: playable = [%s], mAutoStart = [%s], mAutoFavorite = [%s]",
                playable.id, autoStart, autoFavorite)
        if (autoStart) {
            scheduleAutoStart(playable)
        }
        if (autoFavorite && headerFragment is FavoriteButtonFragment) {
            scheduleAutoFavorite()
        }
    }

    private fun scheduleAutoFavorite() {
        // The view and the flag are checked again when the delayed action runs, because the view
        // may be destroyed within the second.
        requireView().postDelayed({
            if (view != null && autoFavorite) {
                autoFavorite = false
                (headerFragment as FavoriteButtonFragment).selectFavorite()
            }
        }, 1000L)
    }

    private fun scheduleAutoStart(playable: Playable) {
        requireView().postDelayed({
            if (view != null && autoStart) {
                autoStart = false
                val headerFragment = headerFragment
                if (headerFragment != null) {
                    // Only stations pass their media identifier to playback; every other type
                    // passes null.
                    val mediaIdentifier = if (playable.type === PlayableType.STATION) playable.mediaIdentifier else null
                    headerFragment.startPlayback(mediaIdentifier)
                }
            }
        }, 1000L)
    }

    /**
     * Skips everything when the playable equals the one shown, unless this is the first call for a
     * new view, which must always fill the views.
     */
    private fun updateScreen(playable: Playable, initialInvocation: Boolean) {
        Timber.v("updateScreen with: playable = [%s]", playable)
        // don't update the screen more often than necessary
        if (initialInvocation || playable != this.playable) {
            this.playable = playable
            updateTitle(playable)
            loadDetailImage(PlayableUtils.getPlayableImageUrl(playable))
            headerFragment?.setPlayable(playable)
            if (bodyFragment != null) {
                if (bodyFragment is PlayableContentFragment) {
                    (bodyFragment as PlayableContentFragment).updatePlayable(playable)
                }
            }

            // kick off actions which can be triggered from external
            // if necessary
            handleAutoActions(playable)
        }
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        if (bundle != null) {
            // Setting the class loader lets the bundle unparcel PlayableIdentifier. Ads default to
            // allowed; the other flags default to false.
            bundle.setClassLoader(PlayableIdentifier::class.java.classLoader)
            playableIdentifier = BundleCompat.getParcelable(bundle, "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
                    PlayableIdentifier::class.java) ?: throw IllegalArgumentException("Bundle did not contain value for {"
                    + "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER"
                    + "}")
            adAllowed = bundle.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true)
            autoStart = bundle.getBoolean("BUNDLE_KEY_AUTOSTART", false)
            autoFavorite = bundle.getBoolean("BUNDLE_KEY_AUTO_FAVORITE", false)
            primeOnly = bundle.getBoolean("BUNDLE_KEY_PRIME_ONLY", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // when we already had a playable, we can show it immediately
        val existingPlayable = playable
        if (existingPlayable != null) {
            Timber.d("update PlayableDetailFragment with existing data")
            updateScreen(existingPlayable, true)
        }
        // Detaches observers that the stored LiveData holds for the current view owner before a
        // new observer is registered.
        removeLiveDataObservers()

        // observe the full playable
        @Suppress("UNCHECKED_CAST")
        val playableFullResourceLiveData = mPlayableViewModel.getFullPlayable(playableIdentifier) as LiveData<Resource<Playable>>
        playableFullResourceLiveData.observe(viewLifecycleOwner) { playableFullResource ->
            Timber.d("observe getFullPlayableById -> [%s]", playableFullResource.status)
            // Passing the current playable means that a null playable always lets the result
            // through. data is asserted non-null once isDataReady accepts the resource.
            if (ResourceStatusUtils.isDataReady(playableFullResource) && shouldProcessResult(playable, playableFullResource.status, false)) {
                updateScreen(playableFullResource.data!!, false)
            }
        }
        // Stored in the base class so that removeLiveDataObservers can detach it when the view is
        // destroyed.
        setPlayableLiveData(playableFullResourceLiveData)
    }

}
