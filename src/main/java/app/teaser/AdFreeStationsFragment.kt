/*
 * Shows a carousel of ad-free stations from the list view model's ad-free teaser config, with a
 * button label that depends on whether billing is connected. onViewCreated observes that config
 * and passes ready data to the inherited showCarousel, and setupCarouselItems stores the playables
 * in stations, sizes the carousel and installs the bind listener. A billing observer re-shows the
 * carousel, so every later bind picks the label anew. Item clicks and the headline link go to the
 * station detail or the full station list when billing is connected; otherwise they open the
 * purchase flow through the hosting activity and record upsell analytics. navigateToPlayable reads
 * stations, so setupCarouselItems must have stored a list first.
 */
package app.teaser

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import app.deeplink.DeepLinkNavigator as DeepLinkEventListener
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.models.Playable
import de.calteto.android.domain.models.TeaserCarouselConfig
import androidx.lifecycle.LiveData
import app.data.Resource
import app.image.GlideUtils
import app.image.NavBundles
import app.instrument.Analytics
import logging.Logger2 as AppLogger
import app.resources.Colors
import app.resources.Drawables
import app.resources.Ids
import modules.ModuleInfo as ScreenModule
import app.setup.AppInitializer
import app.util.ResourceStatusUtils
import app.view.state.LoadingView

/**
 * Teaser carousel of ad free stations. Button labels and click targets
 * depend on whether the user has access to Prime.
 */
class AdFreeStationsFragment : TeaserCarouselFragment() {

    /**
     * Playables from the latest valid config; the bind listener reads them by position and
     * navigateToPlayable queues all of them in the player.
     */
    private lateinit var stations: List<Playable>

    override fun getViewState(): ScreenModule  = Module.TEASER_CAROUSEL_AD_FREE_STATIONS

    /**
     * Runs after super, so the icon, its visibility and the accent color set here are the last
     * values applied to the info row.
     */
    override fun bindHeadline(teaserCarouselData: TeaserCarouselConfig) {
        super.bindHeadline(teaserCarouselData)

        binding.infoRow.imageView.setImageResource(Drawables.adFreeStationsIcon)
        binding.infoRow.imageView.visibility = View.VISIBLE

        binding.infoRow.secondText.apply {
            setTextColor(ContextCompat.getColor(requireContext(), Colors.adFreeAccent) )
            setOnClickListener {
                onHeadlineClick(teaserCarouselData, it)
            }
        }
    }

    /**
     * Calls refreshSelf first, then opens the full list titled with the config headline, or the
     * purchase flow when billing is not connected.
     */
    private fun onHeadlineClick(config: TeaserCarouselConfig, view: View) {
        refreshSelf()
        openAdFreeStations(config.headline)
    }

    override fun setupCarouselItems(config: TeaserCarouselConfig) {
        AppLogger.debug("prepareCarouselItems called with: config = [%s]", config)

        // check the teaser config for playables
        val newItems = config.playables
        // A null or empty list hides the carousel and returns before stations is assigned, so any
        // earlier list stays in place.
        if (newItems.isNullOrEmpty()) {
            AppLogger.warn("Cannot show AdFreeStations without valid playables")
            hideCarousel()
            return
        }

        this.stations = newItems

        binding.carouselView.apply {
            setSize(stations.size)
            // The position indexes stations, which is why setSize above uses stations.size.
            setCarouselViewListener { view, position ->
                // evaluated on every bind, so a changed Prime state shows the matching label
                val descToUse =  if (AppInitializer.isBillingConnected()) {
                    config.buttonLabelPrime
                } else {
                    config.buttonLabel
                }
                AppLogger.verbose("onBindView called with: view = %s, position = %s", view, position)
                // A null view is skipped, so nothing is bound for that position.
                view?.let {
                    bindStationView(it, this@AdFreeStationsFragment.stations[position], descToUse)
                }
            }
            show()
        }

        // Every billing state change calls show() on the carousel again. The bind listener then picks
        // buttonLabelPrime or buttonLabel anew.
        AppInitializer.INSTANCE.observeBilling(viewLifecycleOwner, Observer<Any?> {
            AppLogger.verbose("Prime State changed to {%s}", it)
            binding.carouselView.show()
        })

        updateVisibility(LoadingView.ViewMode.CONTENT)
    }

    /**
     * The label chosen at bind time is passed as the last text argument, and the click is bound
     * with the upsell flag set to false.
     */
    private fun bindStationView(containerView: View, station: Playable, description: String?) {
        val buyButton = containerView.findViewById<MaterialButton>(Ids.teaserItemButton)!!
        buyButton.setBackgroundColor(
            ContextCompat.getColor(requireContext(), Colors.adFreeAccent)
        )

        setItemTexts(containerView, station.id, station.title, station.description, description)
        bindItemClick(station.id, PlayableType.STATION, containerView, false)

        bindLogos(station, containerView)
    }

    /**
     * Each image loads only when its URL is non-null; the placeholder is hidden only when a
     * background URL exists, so without one it stays visible.
     */
    private fun bindLogos(station: Playable, v: View) {
        val logoUri = station.logo300x300
        logoUri?.also {
            GlideUtils.loadString(
                requireContext(), it,
                v.findViewById<ImageView>(Ids.teaserItemLogo)!!
            )
        }

        // a background logo replaces the placeholder
        val uri = station.logoBackground

        uri?.also {
            GlideUtils.loadStringWithCache(
                requireContext(),
                v.findViewById<ImageView>(Ids.teaserItemBackground)!!,
                it
            )
            v.findViewById<View>(Ids.teaserItemPlaceholder)!!.visibility = View.GONE
        }
    }

    /**
     * Only ready, non-null data reaches showCarousel; loading, error or empty emissions are
     * ignored, and the current content stays.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val liveData = listViewModel.getAdFreeStations() as LiveData<Resource<TeaserCarouselConfig>?>
        liveData.observe(viewLifecycleOwner) { listResource: Resource<TeaserCarouselConfig>? ->
            if (ResourceStatusUtils.isDataReady(listResource) && listResource?.data != null) {
                showCarousel(listResource.data!!)
            }
        }
    }

    /**
     * With billing connected it opens the detail first, then queues every station under the
     * headline's first text as title; otherwise the purchase flow opens.
     */
    override fun navigateToPlayable(view: View?, playableType: PlayableType, playableId: String, upsell: Boolean) {
        if (AppInitializer.isBillingConnected()) {
            navigateToStation(playableId)
            playerViewModel.setQueue(stations).also {
                playerViewModel.setQueueTitle(binding.infoRow.firstText.text?.toString())
            }
        } else {
            openDeepLink()
        }
    }

    /**
     * The full list is requested by the STATIONS_REMOTE_AD_FREE system name; the headline is
     * passed as its base title.
     */
    private fun openAdFreeStations(baseTitle: String?) {
        if (AppInitializer.isBillingConnected()) {
            Navigation.findNavController(requireView())
                .navigate(Ids.navToStationList,
                    NavBundles.fullListBundle(
                        StaticStationListSystemName.STATIONS_REMOTE_AD_FREE,
                        false, baseTitle),
                    NavBundles.getPrimaryNavOptions())
        } else {
            openDeepLink()
        }
    }

    /**
     * Autostart is left to shouldAutostart for a station shown in a carousel; the three boolean
     * flags are passed as they stand.
     */
    private fun navigateToStation(playableId: String) {
        Navigation.findNavController(requireView())
            .navigate(Ids.navToPlayableDetail,
             NavBundles.playableBundle(
                 PlayableIdentifier(playableId, PlayableType.STATION),
                 shouldAutostart(PlayableType.STATION,
                     DisplayType.CAROUSEL),
                 false,
                 false,
                 true),
             NavBundles.getPrimaryNavOptions())
    }

    /**
     * The hosting activity must implement DeepLinkNavigator, or the cast throws a
     * ClassCastException; the upsell click is recorded before the upsell screen.
     */
    private fun openDeepLink() {
        (activity as DeepLinkEventListener).showPrimeBuy(true, null)
        Analytics.trackUpsellClick(context, true)
        Analytics.trackUpsellScreen(context)
    }

    companion object Factory {
        /**
         * The given bundle, null included, becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): TeaserCarouselFragment {
            val fragment = AdFreeStationsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
