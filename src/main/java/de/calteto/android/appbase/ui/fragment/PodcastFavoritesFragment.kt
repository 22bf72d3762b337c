/*
 * Shows the user's podcast favorites as a paged list. onViewCreated sets the title, then observes
 * the favorites LiveData up to limit, then the module. Each result goes through handleResource.
 * reloadItems does not reload in place: it opens the full list screen for this list.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.paging.PagedList
import app.data.Resource
import de.calteto.android.data.screen.Module
import modules.ModuleInfo
import app.image.NavBundles
import logging.Logger2
import app.resources.R
import app.ui.BasePlayableFragment

class PodcastFavoritesFragment : BasePlayableFragment() {

    override fun getViewState(): ModuleInfo = Module.PODCASTS_FAVORITES

    private fun observePodcastFavorites() {
        resultsLiveData = listViewModel.getPodcastFavorites(limit)
        resultsLiveData.observe(viewLifecycleOwner) { value ->
            val listResource = value as Resource<*>
            Logger2.instance.debug("observe getPodcastFavorites -> [%s]", listResource)
            handleResource(listResource, false)
            (listResource.data as PagedList<*>?)?.let {
                // A list with exactly one item also gets an explicit change notification for
                // position 0.
                if (it.size == 1) {
                    adapter.notifyItemChanged(0)
                }
            }
        }
    }

    override fun reloadItems() {
        // Does nothing without a view, because the nav controller is looked up from it.
        view?.let {
            val args = NavBundles.fullListBundle(listSystemName, true, title)

            // Start the full list at the top
            args.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", 0)

            Navigation.findNavController(it).navigate(R.id.full_list_destination, args, NavBundles.getPrimaryNavOptions())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle(title)
        observePodcastFavorites()
        observeModule()
    }

    companion object {
        fun newInstance(arguments: Bundle): PodcastFavoritesFragment {
            val fragment = PodcastFavoritesFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
