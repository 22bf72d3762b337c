/*
 * Shows a limited preview of the user's favorite stations inside a list screen and opens the full
 * list when asked. Starting in onViewCreated, observeStations and observeModule feed the adapter.
 * Header data gives a total count, and the footer text is shown only when that count is greater
 * than the preview limit. reloadItems and the header bar's first text both navigate to the full
 * list and pass a scroll position.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import androidx.paging.PagedList
import app.data.Resource
import app.image.NavBundles
import modules.ModuleInfo as ModuleType
import app.resources.ResourceIds
import app.resources.Strings
import app.ui.AbstractDisplayListFragment
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.models.HeaderData
import timber.log.Timber

class FavoriteStationsFragment : AbstractDisplayListFragment() {

    override fun getViewState(): ModuleType {
        return Module.STATIONS_MY_FAVORITES
    }

    /**
     * Reloading opens the full list scrolled to the top instead of refreshing in place.
     */
    protected override fun reloadItems() {
        openFullList(0)
    }

    /**
     * Falls back to the resource string when the title is null or blank.
     */
    protected override fun getTitleOrDefault(): String {
        return if (title.isNullOrBlank()) getString(ResourceIds.FAVORITE_STATIONS_TITLE) else title!!
    }

    private fun observeStations() {
        // The result is observed with the view lifecycle owner, so the observer is removed with
        // the view. Each emission goes to handleResource first; when the list holds exactly one
        // item, that row is also marked changed.
        @Suppress("UNCHECKED_CAST")
        (listViewModel.getStationFavorites(limit) as LiveData<Resource<PagedList<*>>>).observe(viewLifecycleOwner) { pagedListListResource ->
            Timber.d("observe getStationFavorites -> [%s]", pagedListListResource)
            handleResource(pagedListListResource, false)
            val data: PagedList<*>? = pagedListListResource.data
            if (data != null && data.size == 1) {
                adapter.notifyItemChanged(0)
            }
        }
    }

    private fun openFullList(position: Int) {
        // Navigation needs requireView, which would throw without a view.
        if (view == null) {
            return
        }
        val args = NavBundles.fullListBundle(listSystemName, true, title)
        args.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", position)
        Navigation.findNavController(requireView()).navigate(Strings.ACTION_FULL_LIST, args, NavBundles.getPrimaryNavOptions())
    }

    /**
     * Example: with limit 5, a count of 7 shows the footer text and a count of 5 hides it.
     */
    private fun updateVisibility(count: Int) {
        if (count > limit) {
            showFooterText()
        } else {
            hideFooterText()
        }
    }

    protected override fun updateHeaderData(headerData: Resource<*>) {
        super.updateHeaderData(headerData)
        val data = headerData.data as HeaderData?
        if (data != null) {
            updateVisibility(data.totalCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the last adapter index, so the full list opens at the last item of the preview.
        binding.headerBar.firstText.setOnClickListener { openFullList(adapter.getItemCount() - 1) }
        updateTitle(title)
        observeStations()
        observeModule()
    }

    companion object {
        fun newInstance(arguments: Bundle): FavoriteStationsFragment {
            val fragment = FavoriteStationsFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
