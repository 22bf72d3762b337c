/*
 * Shows a sponsored banner inside a list. onViewCreated hides the content and starts a
 * CustomFormatAdLoader for the adTag read in readArguments. The loader calls back onSponsoredAd,
 * which stores the ad, sends any buffered impression and, depending on the ad type, observes
 * station, podcast or episode data from the view models. Each emitted resource goes through
 * handleResourceStatus, which stores the Sponsorable and binds colors, texts, the icon and either
 * a play or a favorite button, then fades the view in; NOT_FOUND hides it. Banner taps, favorite
 * actions and plays of the sponsored item report clicks to the ad.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import ads2.CustomFormatAdLoader
import app.ads2.AdFormat
import ads.AdPlacement
import ads.CustomTemplateSponsoredAd
import ads.SponsoredAdListener
import app.ui.ContentVisibilityFragment
import ui.binding.PlayerItemBinding2
import de.calteto.android.appbase.ui.views.ToggleAnimationView
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Favoriteable
import de.calteto.android.domain.models.Sponsorable
import de.calteto.android.player.playback.PlaybackControls
import app.util.DebugStrings
import app.base.ComponentInterface
import app.listeners.FavoriteButtonListener
import logging.Logger2
import modules.ModuleInfo as ModuleType
import app.media.metadata.PlaybackStateUtils
import res.R
import app.data.Resource
import app.screens.ScreenRegistry
import app.ui.util.FeatureSnackbars
import app.image.ColorUtils
import app.image.GlideUtils
import app.image.NavBundles
import app.image.ViewUtils
import app.viewmodel.EpisodeViewModel
import app.viewmodel.PlayableViewModel
import app.view.state.ViewStateHolder
import java.lang.ref.WeakReference

/**
 * Fragment to display an ad as a banner in list view.
 *
 * It shows the ad and either a play button or a favorite button.
 */
class SponsoredModuleFragment : ContentVisibilityFragment(), ViewStateHolder,
    FavoriteButtonListener, SponsoredAdListener {

    /**
     * lateinit: reading either view model before it is assigned throws
     * UninitializedPropertyAccessException. Both are used from onSponsoredAd onward and in
     * updateFavorite.
     */
    lateinit var mPlayableViewModel: PlayableViewModel
    lateinit var mEpisodeViewModel: EpisodeViewModel

    /**
     * The ad placement, read from the arguments
     */
    private lateinit var adTag: AdPlacement

    /**
     * The ad that was provided by the custom format ad loader.
     */
    private var sponsoredAd: CustomTemplateSponsoredAd? = null

    /**
     * The item promoted by the ad
     */
    private var sponsorable: Sponsorable? = null

    /**
     * Flag to remember if the ad has been impressed before it was ready and needs a delayed report
     */
    private var adImpressed = false
    /**
     * Only the podcast or station LiveData is kept here, so unobserveLiveData can detach its
     * observers.
     */
    private var playableLiveData: LiveData<*>? = null
    private var _binding: PlayerItemBinding2? = null
    /**
     * The !! throws whenever _binding is null, that is before onCreateView or after onDestroyView.
     * For this reason onSwitchChanged and onMediaStop check view before touching it.
     */
    val binding: PlayerItemBinding2
        get() = _binding!!


    /**
     * Binds the given values to the [binding] view and shows the content.
     *
     * @param background         background of the promo item
     * @param color              text color of the promo item
     * @param labelText          the label to be shown on the Ad
     * @param customDescriptText the description to be shown on the Ad
     */
    private fun bindSponsoredAd(
        background: String?,
        color: String?,
        labelText: String?,
        customDescriptText: String?
    ) {
        // bindView dereferences sponsorable, so it must be assigned first; handleResourceStatus
        // does this right before calling here.
        bindView(background, color, labelText, customDescriptText)

        // setup view is complete here
        showContent()
    }

    /**
     * Opens the detail screen of a sponsored ad, depending on the format
     */
    private fun openTemplate() {
        // Requires sponsorable to be set. Template types other than the three listed do nothing.
        when (sponsorable!!.templateType) {
            AdFormat.STATION -> navigateToStation()
            AdFormat.PODCAST -> navigateToPodcast()
            AdFormat.EPISODE -> navigateToEpisode()
            else -> {
            }
        }
    }

    private fun navigateToEpisode() {
        val episode = sponsorable!!
        val pageTitle = episode.title
        // requireView throws without a view; onSponsoredClicked only reaches here when view is
        // non-null.
        Navigation.findNavController(requireView())
            .navigate(
                R.id.podcastEpisodeDetailFragment,
                NavBundles.podcastEpisodeAdBundle(pageTitle, episode.id, true, false),
                NavBundles.getPrimaryNavOptions()
            )
    }

    private fun navigateToPodcast() {
        val id = sponsorable!!.id
        Navigation.findNavController(requireView())
            .navigate(
                R.id.podcastDetailFragment,
                NavBundles.playableBundle(PlayableIdentifier(id, PlayableType.PODCAST), true, false, false, false),
                NavBundles.getPrimaryNavOptions()
            )
    }

    private fun navigateToStation() {
        val id = sponsorable!!.id
        Navigation.findNavController(requireView())
            .navigate(
                R.id.stationDetailFragment,
                NavBundles.playableBundle(PlayableIdentifier(id, PlayableType.STATION), true, false, false, false),
                NavBundles.getPrimaryNavOptions()
            )
    }

    /**
     * Main method to handle the incoming data depending on status
     */
    private fun handleResourceStatus(
        background: String?, color: String?,
        labelText: String?, customDescriptText: String?, status: Resource.Status, data: Sponsorable?
    ) {
        // Only fresh or cached data is accepted, and only when shouldProcessResult approves it
        // against the current sponsorable. Example: UPDATED with a context stores data, binds it
        // and returns; NOT_FOUND hides the banner; any other status leaves the view as it is.
        if ((status == Resource.Status.UPDATED || status == Resource.Status.CACHED)
            && shouldProcessResult(sponsorable, status, false)
        ) {
            if (context != null) {
                sponsorable = data
                bindSponsoredAd(background, color, labelText, customDescriptText)
                return
            }
        }
        if (status == Resource.Status.NOT_FOUND) {
            hideContent()
        }
    }

    /**
     * Compare incoming state with the sponsored item.
     * Shows the playback state if the playing item matches the sponsored one, else shows paused.
     */
    private fun onPlaybackStateChanged(update: PlaybackStateCompat) {
        // identifier may be null, for example when nothing is playing; a playable sponsorable then
        // shows paused.
        val identifier = PlaybackStateUtils.getMediaIdentifier(update)
        // Non-playable items show the favorite button instead, so playback updates are ignored for
        // them.
        if (sponsorable != null && sponsorable!!.isPlayable) {
            // The match compares the sponsorable id with the identifier slug; any other item
            // playing resets the button to paused.
            if (identifier != null && sponsorable!!.id == identifier.slug) {
                binding.playPauseButton.updatePlaybackState(update.state)
            } else {
                binding.playPauseButton.showPaused()
            }
        }
    }

    private fun onSponsoredClicked() {
        setUserVisibleHint(true)
        // The click is reported even without a view, but navigation only happens when the view
        // exists, because openTemplate relies on requireView.
        sponsoredAd?.notifyClicked()
        view?.let { openTemplate() }
    }

    private fun unobserveLiveData() {
        // viewLifecycleOwner throws when there is no view, which is why the view is checked first.
        if (playableLiveData != null && view != null) {
            playableLiveData!!.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Apply background color from string
     */
    private fun applyBackground(backgroundColor: String?) {
        // isColor guards parseColor. A null or unparsable string falls back to the
        // sponsoredModuleBackground resource color.
        val bgColor =
            if (ColorUtils.isColor(backgroundColor)) ColorUtils.parseColor(backgroundColor) else ContextCompat.getColor(
                requireContext(),
                R.color.sponsoredModuleBackground
            )
        binding.playerItemLayout.setBackgroundColor(bgColor)
        // The whole banner layout is the click target, and every tap is routed to
        // onSponsoredClicked.
        binding.playerItemLayout.setOnClickListener { view: View? ->
            onBannerClick(
                view
            )
        }
    }

    private fun onBannerClick(view: View?) {
        onSponsoredClicked()
    }

    /**
     * Bind title text and optionally also subtitle text
     */
    private fun bindTitleAndSubtitle(title: Sponsorable, color: String?, customDescriptionText: String?) {
        val subtitle = binding.playerSecondaryText
        // The item title goes into playerSecondaryText; bindView puts the ad label into
        // playerPrimaryText.
        subtitle.text = title.title
        // Same fallback rule as the background, using sponsoredModuleText.
        val titleColor =
            if (ColorUtils.isColor(color)) ColorUtils.parseColor(color) else ContextCompat.getColor(
                requireContext(),
                R.color.sponsoredModuleText
            )
        subtitle.setTextColor(titleColor)

        // Show the description, if available
        if (!customDescriptionText.isNullOrBlank()) {
            binding.playerTertiaryText.text = customDescriptionText
            binding.playerTertiaryText.setTextColor(titleColor)
            // make sure view is visible
            binding.playerTertiaryText.visibility = View.VISIBLE
        } else {
            // hide the view
            binding.playerTertiaryText.visibility = View.GONE
        }
    }

    /**
     * Add or remove a favorite
     */
    private fun updateFavorite(item: Favoriteable, value: Boolean) {
        Logger2.tag("SponsoredModuleFragment").v("setItemFavorite with: identifier = [%s]", item)
        val id = item.identifier
        val vote = item.isSubscribed
        val screen = ScreenRegistry.screenFromAdType(adTag)
        // Passes the identifier, the requested value, the current subscription state and a screen
        // derived from the ad placement; the result drives the snackbar feedback.
        val vote1 = mPlayableViewModel.setFavoriteValue(id, value, vote, screen)

        // Show a snackbar with feedback
        FeatureSnackbars.showFavoriteFeedback(vote1, item, this.childFragmentManager, requireContentView(), navigationListener)
        refreshSelf()
    }

    private fun showFavoriteButton() {
        binding.playPauseButton.visibility = View.GONE
        binding.favoriteButton.visibility = View.VISIBLE
        val favoriteButton = binding.favoriteButton
        // The cast requires a non-playable sponsorable to implement Favoriteable; otherwise it
        // throws ClassCastException.
        favoriteButton.setSelected((sponsorable as Favoriteable).isFavorite, false, true)
        // This fragment receives the button's callbacks, such as onFavoriteRemoved and
        // onRemoveFavoriteClick.
        favoriteButton.setInteractionListener(this)
    }

    /**
     * Bind the view with given values
     */
    private fun bindView(
        background: String?,
        color: String?,
        labelText: String?,
        customDescriptText: String?
    ) {
        // Binds the title and colors, the label, the background and the icon, then exactly one of
        // the two buttons ends up visible.
        bindTitleAndSubtitle(sponsorable!!, color, customDescriptText)
        binding.playerPrimaryText.text = labelText
        applyBackground(background)

        // other things
        val context = requireContext()
        GlideUtils.loadString(context, sponsorable!!.iconUrl, binding.playerImage)

        // Use play button if item is available for streaming
        if (sponsorable!!.isPlayable) {
            showPlayButton()
        } else {
            showFavoriteButton()
        }
    }

    private fun showPlayButton() {
        binding.favoriteButton.visibility = View.GONE
        binding.playPauseButton.visibility = View.VISIBLE
        val mediaType =
            if (sponsorable!!.templateType == AdFormat.STATION) MediaType.STATION else MediaType.EPISODE
        binding.playPauseButton.bind(MediaIdentifier(sponsorable!!.id, mediaType), this)
    }

    /**
     * The episode LiveData is observed with viewLifecycleOwner and is not kept in
     * playableLiveData. Each emission runs handleResourceStatus with the ad's styling values
     * captured by the lambda.
     */
    private fun observeEpisode(
        background: String?,
        color: String?,
        identifier: String,
        labelText: String?,
        customDescriptText: String?
    ) {
        (mEpisodeViewModel.getEpisodeById(identifier) as LiveData<Resource<*>>)
            .observe(viewLifecycleOwner) { resource ->
                Logger2.tag("SponsoredModuleFragment")
                    .d("getEpisodeById -> [%s] ", resource)
                handleResourceStatus(
                    background, color, labelText,
                    customDescriptText, resource.status, resource.data as Sponsorable?
                )
            }
    }

    private fun observePodcast(
        background: String?,
        color: String?,
        identifier: String,
        labelText: String?,
        customDescriptText: String?
    ) {
        // The unchecked cast assumes getFullPlayable returns LiveData of Resource; storing it lets
        // unobserveLiveData detach it later.
        val liveData = mPlayableViewModel.getFullPlayable(PlayableIdentifier(identifier, PlayableType.PODCAST)) as LiveData<Resource<*>>
        playableLiveData = liveData
        liveData.observe(viewLifecycleOwner) { resource ->
            Logger2.tag("SponsoredModuleFragment")
                .d("getFullPlayableById -> [%s] ", resource)
            handleResourceStatus(
                background, color, labelText,
                customDescriptText, resource.status, resource.data as Sponsorable?
            )
        }
    }

    private fun observeStation(
        background: String?,
        color: String?,
        identifier: String,
        labelText: String?,
        customDescriptText: String?
    ) {
        // Same flow as observePodcast, with PlayableType.STATION.
        val liveData = mPlayableViewModel.getFullPlayable(PlayableIdentifier(identifier, PlayableType.STATION)) as LiveData<Resource<*>>
        playableLiveData = liveData
        liveData.observe(viewLifecycleOwner) { resource ->
            Logger2.tag("SponsoredModuleFragment")
                .d("getFullPlayableById -> [%s] ", resource)
            handleResourceStatus(background, color, labelText, customDescriptText, resource.status, resource.data as Sponsorable?)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false; the container adds the returned root view itself.
        _binding = PlayerItemBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun onDestroy() {
        Logger2.tag("SponsoredModuleFragment").d("onDestroy called")
        unobserveLiveData()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the binding getter throws from here on until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays hidden until bindSponsoredAd shows it, and remains hidden on NOT_FOUND or an
        // unknown ad type.
        hideContent()
        // The context is held through a WeakReference; this fragment is the listener that receives
        // onSponsoredAd.
        val loader = CustomFormatAdLoader(WeakReference(requireContext()), navigator, this)
        // adTag must already be set by readArguments, otherwise this throws
        // UninitializedPropertyAccessException.
        loader.loadAd(adTag, arguments)
        unobserveLiveData()
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        if (args != null) {
            // The !! throws if the key is missing, and valueOf throws IllegalArgumentException for
            // a name that is not an AdPlacement constant. With null args, adTag stays unset.
            adTag = AdPlacement.valueOf(args.getString("BUNDLE_KEY_AD_TAG")!!)
            // Lets an impression that happened before this instance existed carry over; defaults
            // to false.
            adImpressed = args.getBoolean("BUNDLE_KEY_AD_IMPRESSED", false)
        }
    }

    override fun getViewState(): ModuleType = Module.BANNER_SPONSORED

    override fun onAddFavoriteClick() {}

    override fun onFavoriteRemoved() {
        // Passes false as the favorite value, while onRemoveFavoriteClick passes true and also
        // reports an ad click.
        updateFavorite(sponsorable as Favoriteable, false)
    }

    override fun onRemoveFavoriteClick() {
        updateFavorite(sponsorable as Favoriteable, true)
        sponsoredAd?.notifyClicked()
    }

    override fun onSwitchChanged(switched: Boolean) {
        if (view != null) {
            // Guarded because the binding throws once the view is destroyed.
            binding.playPauseButton.setDimmed(switched)
        }
    }

    /**
     * Reports a click on the ad when the sponsored item is started.
     */
    override fun onMediaPlay(identifier: MediaIdentifier) {
        super.onMediaPlay(identifier)
        if (activity != null && view != null) {
            if (sponsorable != null && sponsorable!!.isPlayable) {
                // Only starting the sponsored item itself counts as an ad click, that is when the
                // slug equals the sponsorable id.
                if (identifier != null && identifier.slug == sponsorable!!.id) {
                    sponsoredAd?.notifyClicked()
                }
            }
        }
    }

    override fun onMediaStop() {
        if (view != null) {
            binding.playPauseButton.showPaused()
        }
    }

    override fun recordUserPlay(identifier: MediaIdentifier) {
        super.recordUserPlay(identifier)
        // A null title falls back to the sponsored string resource.
        val title = sponsorable!!.title ?: getString(R.string.sponsored)
        if (!PlaybackControls.playSponsorable(requireActivity(), title, sponsorable!!, false,
            toolbarHost)) {
            // When playSponsorable returns false, the button is reset to paused through
            // onMediaStop.
            onMediaStop()
        }
    }

    override fun createInfoObserver(): Observer<PlaybackStateCompat> {
        // Each playback state is forwarded to onPlaybackStateChanged, which decides between the
        // real state and paused.
        return Observer { state: PlaybackStateCompat -> onPlaybackStateChanged(state) }
    }

    override fun onFavoriteToggled(button: ToggleAnimationView, wasAdded: Boolean) {}

    /**
     * @see AdErrorTracker.onAdFailed
     */
    override fun onAdFailed() {
        if (view != null) {
            // A failed ad hides the whole fragment view.
            view!!.visibility = View.GONE
        }
    }

    override fun showContent() {
        super.showContent()
        // Fades in after the base showContent; requireView throws when there is no view.
        ViewUtils.fadeIn(requireView())
    }

    /**
     * @see SponsoredAdListener.onSponsoredAd
     */
    override fun onSponsoredAd(ad: CustomTemplateSponsoredAd) {
        Logger2.tag("SponsoredModuleFragment").v("onSponsoredAdTemplateReady with ad: [%s]", ad)
        // The ad is stored before the view check, so onAdImpressed can report directly later;
        // without a view, nothing is observed or bound.
        sponsoredAd = ad
        if (view == null) {
            return
        }

        // Dispatch an impression that happened before the ad was ready
        if (adImpressed) {
            // Sends the buffered impression exactly once by clearing the flag right after.
            ad.notifyAction()
            adImpressed = false
        }
        // Unknown types are only logged, so the content stays hidden.
        when (ad.type) {
            AdFormat.STATION -> observeStation(
                ad.backgroundColor,
                ad.textColor,
                ad.identifier,
                ad.labelText,
                ad.customDescriptionText
            )
            AdFormat.PODCAST -> observePodcast(
                ad.backgroundColor,
                ad.textColor,
                ad.identifier,
                ad.labelText,
                ad.customDescriptionText
            )
            AdFormat.EPISODE -> observeEpisode(
                ad.backgroundColor,
                ad.textColor,
                ad.identifier,
                ad.labelText,
                ad.customDescriptionText
            )
            else -> Logger2.tag("SponsoredModuleFragment")
                .e("onSponsoredAdTemplateReady: Unexpected ad type [%s]", ad.type)
        }
    }

    /**
     * Reports the impression of the ad, or keeps it until the ad is ready.
     */
    fun onAdImpressed() {
        // Example: an impression that arrives before the loader finishes sets adImpressed;
        // onSponsoredAd then calls notifyAction once and clears the flag.
        if (sponsoredAd != null) {
            sponsoredAd!!.notifyAction()
        } else {
            // remember the impression until the ad is ready
            adImpressed = true
        }
    }

    companion object {
        /**
         * The bundle must contain BUNDLE_KEY_AD_TAG with an AdPlacement name, and may contain
         * BUNDLE_KEY_AD_IMPRESSED, for readArguments.
         */
        fun newInstance(args: Bundle): SponsoredModuleFragment {
            Logger2.tag("SponsoredModuleFragment").v("newInstance called with: bundle = [%s]", DebugStrings.bundleToString(args))
            val fragment = SponsoredModuleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
