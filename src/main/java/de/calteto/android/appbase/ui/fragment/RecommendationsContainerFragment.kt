/*
 * Shows one carousel module per recommended list system name, for stations or podcasts depending
 * on the module enum read from the arguments. onViewCreated observes the matching recommendations
 * LiveData on screenStateViewModel; each emission passes through the companion's onListResource,
 * and once ResourceStatusUtils reports the data ready, addModules builds a bundle per name, sized
 * by itemLimit, and hands it to the station or podcast short-list builder. The three when
 * expressions accept only STATIONS_RECOMMENDATIONS and PODCAST_RECOMMENDATIONS and throw
 * IllegalArgumentException for any other module. readArguments must set module and screen before
 * the view is created.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.ComponentInterface
import app.data.Resource
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.DynamicPodcastListSystemName
import de.calteto.android.domain.consts.DynamicStationListSystemName
import de.calteto.android.domain.consts.ListSystemName
import de.calteto.android.domain.consts.StaticPodcastListSystemName
import app.image.ListBundles
import javax.inject.Inject
import logging.Logger2 as Logger
import app.player.ModuleListBuilder
import resources.Integers
import app.tracking.Screen
import app.ui.ModuleListenerFragment
import app.util.ResourceStatusUtils
import app.viewmodel.HighlightsViewModel

class RecommendationsContainerFragment : ModuleListenerFragment() {

    /**
     * Lateinit: reading it before readArguments has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: Module
    private lateinit var screen: Screen

    @Inject
    lateinit var viewModel: HighlightsViewModel

    private var liveData: LiveData<Resource<List<String>>>? = null
    private var observer: Observer<Resource<List<String>>>? = null

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    private fun addModuleBundle(builder: ModuleListBuilder, moduleBundle: Bundle) {
        when (module) {
            Module.STATIONS_RECOMMENDATIONS -> builder.addStationDefaultShortList(moduleBundle)
            Module.PODCAST_RECOMMENDATIONS -> builder.addPodcastDefaultShortList(moduleBundle)
            else -> throw IllegalArgumentException("Incompatible module type $module")
        }
    }

    private fun addModules(data: List<String>) {
        // Read once per call, because itemLimit resolves the resource on every access.
        val limit = itemLimit
        val builder = createModuleListBuilder()
        for (systemName in data) {
            // A substring check, so any name containing TRENDING_PODCASTS's name is skipped, not
            // only an exact match.
            if (systemName.contains(StaticPodcastListSystemName.TRENDING_PODCASTS.name)) {
                // the trending podcasts list is not shown as a recommendation module
                continue
            }
            // Each system name becomes both the module key and, through createListSystemName, the
            // dynamic list system name.
            val moduleBundle = ListBundles.screenModuleKeyBundle(screen, module, systemName)
            ListBundles.listBundleWithDisplayType(moduleBundle, createListSystemName(systemName), limit, null, DisplayType.CAROUSEL)
            addModuleBundle(builder, moduleBundle)
        }
        builder.attachModules()
    }

    private val itemLimit: Int
        get() {
            return getIntegerResource(when (module) {
                Module.STATIONS_RECOMMENDATIONS -> Integers.stationModuleLimit
                Module.PODCAST_RECOMMENDATIONS -> Integers.podcastModuleLimit
                else -> throw IllegalArgumentException("Incompatible module type $module")
            })
        }

    private fun createListSystemName(key: String): ListSystemName {
        return when (module) {
            Module.STATIONS_RECOMMENDATIONS -> DynamicStationListSystemName(key)
            Module.PODCAST_RECOMMENDATIONS -> DynamicPodcastListSystemName(key)
            else -> throw IllegalArgumentException("Incompatible module type $module")
        }
    }

    override fun onDestroyView() {
        liveData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any module other than STATIONS_RECOMMENDATIONS observes the podcast recommendations.
        @Suppress("UNCHECKED_CAST")
        liveData = (if (module == Module.STATIONS_RECOMMENDATIONS)
            screenStateViewModel.stationRecommendations
        else
            screenStateViewModel.podcastRecommendations) as LiveData<Resource<List<String>>>
        observer = Observer { listResource: Resource<List<String>> ->
            onListResource(this, listResource)
        }
        // liveData was assigned just above; the observer follows the view lifecycle and is also
        // removed in onDestroyView.
        liveData!!.observe(viewLifecycleOwner, observer!!)
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        if (args != null) {
            // Both enums are stored as ordinals: a missing key reads as 0, the first constant, and
            // an ordinal past the end throws.
            module = Module.values()[args.getInt("BUNDLE_KEY_MODULE")]
            screen = Screen.values()[args.getInt("BUNDLE_KEY_SCREEN")]
        }
    }

    companion object Factory {

        fun newInstance(args: Bundle): RecommendationsContainerFragment {
            val containerFragment = RecommendationsContainerFragment()
            containerFragment.arguments = args
            return containerFragment
        }

        /**
         * Kept in the companion, so the fragment arrives as a parameter; the observer lambda
         * passes this.
         */
        private fun onListResource(carouselContainerFragment: RecommendationsContainerFragment,
                                   listResource: Resource<List<String>>) {
            val logger = Logger.LOGGER
            logger.info("observe getRecommendations() -> [%s]", listResource)
            val data = listResource.data
            // Modules are added only for a ready status with non-null data; an empty list still
            // reaches addModules and attaches an empty builder.
            if (ResourceStatusUtils.isDataReady(listResource) && data != null) {
                logger.debug("getRecommendations system names = [%s] ", data)
                carouselContainerFragment.addModules(data)
            }
        }
    }
}
