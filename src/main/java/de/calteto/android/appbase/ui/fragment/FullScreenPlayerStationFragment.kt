/*
 * Station version of the full-screen player. It reports the station ad placement and media type,
 * turns the Lottie animation view into a button for an action sheet (sleep timer, alarm, share),
 * and shows a favorite toggle. Whenever the selected media changes or the view refreshes, it moves
 * its single observer onto the view model's full-playable LiveData for the current station slug,
 * so the favorite button follows the stored favorite state. The action sheet is built once in
 * setupViews and reused. Every action that runs dismisses it, and sleep timer and alarm then also
 * trigger back navigation.
 */
package de.calteto.android.appbase.ui.fragment

import app.ui.base.MainActivity
import ads.AdPlacement
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import app.data.Resource
import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem
import de.calteto.android.appbase.ui.views.FavoriteButton
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import app.ui.util.FeatureSnackbars
import app.image.LottieUtils
import app.image.ShareHelper
import app.base.ComponentInterface
import ui.sheet.ChipItem
import logging.Logger2 as Logger
import app.media.metadata.MediaDescriptionUtils
import resources.R
import app.tracking.Screen
import sheets.ActionSheetFragment
import sheets.ListSheetFragment
import app.viewmodel.PlayableViewModel
import javax.inject.Inject

class FullScreenPlayerStationFragment : FullScreenPlayerFragment() {

    companion object {
        fun create(): FullScreenPlayerStationFragment {
            return FullScreenPlayerStationFragment()
        }
    }

    @Inject
    lateinit var mPlayableViewModel: PlayableViewModel

    private var bottomSheet: DialogFragment? = null

    private var playableLiveData: LiveData<Resource<*>>? = null

    private val playableObserver: Observer<Resource<*>> =
        Observer { playableResource: Resource<*> ->
            this.onPlayableChanged(
                playableResource
            )
        }

    override val adPlacement: AdPlacement
        get() = AdPlacement.DISPLAY_FULLSCREEN_STATION

    override val mediaType: MediaType
        get() = MediaType.STATION

    /**
     * Resolves to the slug of currentIdentifier, or null while nothing is selected.
     */
    override val playableId: String?
        get() {
            val identifier = currentIdentifier
            return if (identifier != null) identifier.slug else null
        }

    override fun setupViews() {
        super.setupViews()

        // The progress layout is hidden for stations, and the animation view below acts as the
        // menu button instead.
        binding.progressLayout.visibility = View.INVISIBLE

        binding.animationView.visibility = View.VISIBLE
        binding.animationView.addAnimatorListener(
            LottieUtils.createResetListener(
                binding.animationView
            )
        )

        // Built once per view setup; it is null when the fragment has no context, and then taps on
        // the animation view only show the cast overlay.
        bottomSheet = createBottomSheet()
        binding.animationView.setOnClickListener { view: View ->
            showBottomSheet(view as LottieAnimationView)
        }

        // Favorite button
        binding.favoriteButton.visibility = View.VISIBLE
        binding.favoriteButton.setOnClickListener { favoriteButton: View -> toggleFavorite(favoriteButton) }
    }

    override fun selectMedia(media: MediaDescriptionCompat, fromUser: Boolean) {
        super.selectMedia(media, fromUser)
        // Re-targets the favorite-state observer at the identifier taken from the newly selected
        // media, so the button does not keep showing the previous station's state.
        updatePlayableObserver(MediaDescriptionUtils.getMediaIdentifier(media))
    }

    override fun refreshFullScreenView(forceRefresh: Boolean) {
        // The parent always receives false here, whatever forceRefresh was; the playable observer
        // is then re-attached for currentIdentifier.
        super.refreshFullScreenView(false)
        updatePlayableObserver(currentIdentifier)
    }

    /**
     * Keeps at most one playable LiveData attached: the old observer is removed first, and a null
     * identifier leaves nothing observed. The early return without a view avoids touching
     * viewLifecycleOwner, which is only available while the view exists.
     */
    private fun updatePlayableObserver(identifier: MediaIdentifier?) {
        if (view == null) {
            return
        }

        if (playableLiveData != null) {
            playableLiveData!!.removeObserver(playableObserver)
        }

        if (identifier != null) {
            playableLiveData =
                mPlayableViewModel.getFullPlayable(
                    PlayableIdentifier(identifier.slug, PlayableType.STATION)
                ) as LiveData<Resource<*>>

            // Bound to the view lifecycle, so observation also stops on its own when the view is
            // destroyed.
            playableLiveData!!.observe(viewLifecycleOwner, playableObserver)
        }
    }

    protected override fun onFullScreenHidden() {
    }

    /**
     * Returns null without a context because the chip titles need string resources.
     * onBottomSheetItemClick casts the clicked view's tag to BottomSheetActionItem, so the chip
     * views must carry these action values as tags.
     */
    protected fun createBottomSheet(): DialogFragment? {
        Logger.tag("FullScreenPlayerFragmentStation").info("createBottomSheet called")

        if (context == null) {
            return null
        }

        // Add items and listener for their clicks
        return ListSheetFragment.newInstance(
            listOf(
                ChipItem(
                    BottomSheetActionItem.SLEEPTIMER, getString(
                        R.string.sleep_timer_title
                    ), R.drawable.sleep_timer_icon
                ),
                ChipItem(
                    BottomSheetActionItem.ALARM,
                    getString(R.string.alarm_title),
                    R.drawable.alarm_icon
                ),
                ChipItem(
                    BottomSheetActionItem.SHARE,
                    getString(R.string.share_title),
                    R.drawable.share_icon
                )
            )
        ) { view -> onBottomSheetItemClick(view) }
    }

    private fun onBottomSheetItemClick(view: View) {
        val action = view.tag as BottomSheetActionItem
        Logger.tag("FullScreenPlayerFragmentStation").info("BottomSheetActionItem [%s] clicked", action)
        // Any action other than the three chips built above is only logged as an error.
        when (action) {
            BottomSheetActionItem.SLEEPTIMER -> openSleepTimer()
            BottomSheetActionItem.ALARM -> setAlarm()
            BottomSheetActionItem.SHARE -> shareStation()
            else -> Logger.tag("FullScreenPlayerFragmentStation").error("Action [%s] not supported here yet", action)
        }
    }

    private fun openSleepTimer() {
        if (context == null) {
            return
        }

        // The context must be a MainActivity or the cast throws. The page navigation happens
        // first, then the sheet is dismissed and back navigation is triggered.
        val activity = context as MainActivity?
        activity!!.navigateToPage()
        bottomSheet!!.dismiss()
        activity.onBackPressed()
    }

    private fun setAlarm() {
        if (context == null) {
            return
        }

        // Both the queue item and the identifier are required; if either is missing nothing
        // happens and the sheet stays open.
        val currentMedia = currentQueueItem
        val currentIdentifier = currentIdentifier
        if (currentIdentifier != null && currentMedia != null) {
            val bundle = Bundle()
            // The alarm destination gets a station PlayableIdentifier. Title and logo are added
            // only when the media description has them.
            bundle.putParcelable(
                "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER",
                PlayableIdentifier(currentIdentifier.slug, PlayableType.STATION)
            )
            if (currentMedia.description.title != null) {
                bundle.putString(
                    "BUNDLE_KEY_PLAYABLE_TITLE",
                    currentMedia.description.title.toString()
                )
            }
            if (currentMedia.description.iconUri != null) {
                bundle.putString(
                    "BUNDLE_KEY_PLAYABLE_LOGO",
                    currentMedia.description.iconUri.toString()
                )
            }

            navigateTo(bundle)
            bottomSheet!!.dismiss()
            requireActivity().onBackPressed()
        }
    }

    private fun showBottomSheet(view: LottieAnimationView) {
        // The cast overlay is shown on every tap, even when there is no sheet to open.
        showCastOverlay()

        if (bottomSheet != null) {
            view.playAnimation()

            bottomSheet?.show(
                childFragmentManager,
                ActionSheetFragment::class.java.simpleName
            )
        }
    }

    private fun navigateTo(args: Bundle?) {
        // If dialogListener is null the navigation is silently skipped.
        dialogListener?.onNavigate(R.id.alarm_select_station, args)
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    private fun shareStation() {
        val currentMedia = currentQueueItem
        val currentIdentifier = currentIdentifier

        // Sharing needs a title. The sheet is still dismissed when the media has no title, as long
        // as media and identifier exist.
        if (currentMedia != null && currentIdentifier != null) {
            val title = currentMedia.description.title
            if (title != null) {
                ShareHelper.shareStation(
                    requireActivity(), title.toString(), currentIdentifier.slug
                )
            }

            bottomSheet!!.dismiss()
        }
    }

    /**
     * Acts only on station media. The button flips right away from its current selected state,
     * before the view model stores the change. The LiveData returned by setFavoriteValue is handed
     * to FeatureSnackbars for the user feedback.
     */
    private fun toggleFavorite(view: View) {
        showCastOverlay()

        val identifier =
            toMediaIdentifier(currentMedia)

        if (identifier != null && identifier.type == MediaType.STATION) {
            val id = PlayableIdentifier(identifier.slug, PlayableType.STATION)

            val setFavorite = !view.isSelected
            val favoriteButton = view as FavoriteButton
            favoriteButton.setSelected(setFavorite, true, false)

            val favoriteLiveData = mPlayableViewModel.setFavoriteValue(
                id, setFavorite, false, Screen.FULL_SCREEN_PLAYER
            )

            FeatureSnackbars.showFavoriteFeedback(
                favoriteLiveData, id, childFragmentManager, requireContentView(), navigationListener
            )
        }
    }

    /**
     * Loading results with no data are ignored. The identifier comparison stops a late result for
     * a previously selected station from changing the button for the current one.
     */
    private fun onPlayableChanged(playableResource: Resource<*>) {
        if (playableResource.data != null && currentMedia != null) {
            if ((playableResource.data!! as Playable).mediaIdentifier
                == toMediaIdentifier(currentMedia)
            ) {
                binding.favoriteButton.setSelected((playableResource.data!! as Playable).isFavorite, false, true)
            }
        }
    }

    override fun onDestroyView() {
        // Detached before the parent tears the view down, so the observer cannot outlive it.
        if (playableLiveData != null) {
            playableLiveData!!.removeObserver(playableObserver)
        }
        super.onDestroyView()
    }
}
