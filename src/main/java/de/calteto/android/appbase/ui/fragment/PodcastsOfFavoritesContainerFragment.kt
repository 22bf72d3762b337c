/*
 * Builds podcast modules for the user's favorite stations and keeps at most three of them shown at
 * once. After the view is created it observes the view model's stationFavoritesFull; each
 * non-loading result goes through the companion's onListResource to addModules2, which adds one
 * podcasts-of-families module per distinct non-empty family list and attaches them. Because the
 * builder gets this fragment as interaction listener, visibility requests come back through
 * onQueryChanged and onQuerySubmitted, which share activeModuleKeys: a key enters the set when
 * shown and leaves it, with its child fragment removed, when hidden.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.base.ComponentInterface
import app.data.Resource
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.models.Playable
import app.image.ListBundles
import javax.inject.Inject
import logging.Logger2 as Logger
import app.player.ModuleListBuilder
import resources.Integers
import resources.Strings
import app.tracking.Screen
import app.ui.BaseModuleFragment
import app.ui.ModuleListenerFragment
import app.viewmodel.BrowseListViewModel

class PodcastsOfFavoritesContainerFragment : ModuleListenerFragment() {

    @Inject
    lateinit var viewModel: BrowseListViewModel

    private var liveData: LiveData<Resource<PagedList<Playable>>>? = null
    private var observer: Observer<Resource<PagedList<Playable>>>? = null

    /**
     * Keys of modules counted as shown; onQueryChanged never lets it grow past three.
     */
    private val activeModuleKeys = HashSet<String>()

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun addPodcastModule(id: String, title: String?, identifier: PlayableIdentifier?,
        families: List<String>, builder: ModuleListBuilder) {
        // The playable id serves as the module key.
        val key = id
        val args = ListBundles.screenModuleKeyBundle(Screen.PODCAST_MY, Module.PODCASTS_OF_FAVORITE_STATIONS, key).apply {
            putInt("BUNDLE_KEY_LIMIT", getIntegerResource(Integers.podcastModuleLimit))
            // The station title is formatted into the string resource; a null title is passed
            // through to getString as is.
            putString("BUNDLE_KEY_TITLE", getString(Strings.podcastsOfNamedStationTitle, title))
            putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier)
            putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", families.toTypedArray())
        }
        builder.addPodcastsOfFamilies(args)
    }

    private fun observeViewModel() {
        @Suppress("UNCHECKED_CAST")
        liveData = viewModel.stationFavoritesFull as LiveData<Resource<PagedList<Playable>>>
        observer = Observer { listResource: Resource<PagedList<Playable>> ->
            onListResource(this, listResource)
        }
        // Bound to viewLifecycleOwner, so delivery stops with the view; onDestroyView also removes
        // observers explicitly.
        liveData?.observe(viewLifecycleOwner, observer!!)
    }

    private fun addModules2(data: Iterable<Playable>) {
        Logger.LOGGER.tag("PodcastsOfFavoritesContainerFragment").info("addModules called with: data = %s", data)
        // This fragment is set as the interaction listener, so module visibility requests arrive
        // through onQueryChanged (show) and onQuerySubmitted (hide).
        val builder = createModuleListBuilder().setInteractionListener(this).enableDisjointRemoval()
        val families = ArrayList<List<String>>()
        for (playable in data) {
            val playableFamilies = playable.families
            // Families are compared by list equality, so two stations with families [a, b] yield
            // one module, titled after the first station seen, while [a] and [a, b] yield two.
            if (!playableFamilies.isNullOrEmpty() && !families.contains(playableFamilies)) {
                families.add(playableFamilies)
                addPodcastModule(playable.id, playable.title, playable.identifier, playableFamilies, builder)
            }
        }
        Logger.LOGGER.tag("PodcastsOfFavoritesContainerFragment").info("Exiting addModules() with: %s", families)
        // Attached even when no family list was added.
        builder.attachModules()
    }

    override fun onDestroyView() {
        // Removes every observer bound to this owner, not only the one added in observeViewModel.
        liveData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onQueryChanged(moduleKey: String): Boolean {
        val result: Boolean
        // Worked case: with a, b and c active, a request for d removes d's child fragment and
        // returns false, while a request for b returns true and changes nothing.
        if (activeModuleKeys.contains(moduleKey)) {
            // the module is already active
            result = true
        } else {
            // at most 3 modules are active at a time
            if (activeModuleKeys.size >= 3) {
                // too many modules -> remove this module
                val ft = childFragmentManager.beginTransaction()
                // The !! throws if no child fragment carries this tag.
                val fragment = childFragmentManager.findFragmentByTag(moduleKey)!!
                ft.remove(fragment)
                    .commit()
                result = false
            } else {
                // there is still some capacity to fill
                activeModuleKeys.add(moduleKey)
                Logger.LOGGER.tag("PodcastsOfFavoritesContainerFragment").info("show module [$moduleKey] -> count [${activeModuleKeys.size}]")
                result = true
            }
        }
        return result
    }

    /**
     * Unknown keys are ignored. Hiding an active key frees a slot for the next onQueryChanged call.
     */
    override fun onQuerySubmitted(moduleKey: String) {
        if (activeModuleKeys.contains(moduleKey)) {
            activeModuleKeys.remove(moduleKey)
            val ft = childFragmentManager.beginTransaction()
            // commit() is asynchronous, so the fragment may still be attached right after this
            // returns.
            val fragment = childFragmentManager.findFragmentByTag(moduleKey)!!
            ft.remove(fragment)
                .commit()
            Logger.LOGGER.tag("PodcastsOfFavoritesContainerFragment").info("hide module [$moduleKey] -> count = [${activeModuleKeys.size}]")
        }
    }

    companion object Factory {

        fun newInstance(args: Bundle): BaseModuleFragment {
            val containerFragment = PodcastsOfFavoritesContainerFragment()
            containerFragment.arguments = args
            return containerFragment
        }

        private fun onListResource(podcastsOfFavoritesContainerFragment: PodcastsOfFavoritesContainerFragment,
                                   listResource: Resource<PagedList<Playable>>) {
            // LOADING emissions are skipped; every other status reaches addModules2, with null
            // data turned into an empty list.
            if (listResource.status != Resource.Status.LOADING) {
                podcastsOfFavoritesContainerFragment.addModules2(listResource.data ?: emptyList())
            }
        }
    }
}
