/*
 * Shows the full list of recently listened stations through a selectable adapter and binds the
 * station list LiveData into the inherited paged-list handling. The inherited list machinery calls
 * back into the overrides here. showSections removes the given station ids from the recently
 * played list and displayItems adds them back. showItems hides the content and shows a snackbar
 * whose action clears the selection and reloads. Favorite callbacks go through setFavorite, which
 * passes the result to a feedback snackbar. getListener supplies an action module with two
 * configured buttons and null navigation bundles.
 */
package de.calteto.android.appbase.ui.fragment

import adapters.SelectableMediaAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.data.Resource
import de.calteto.android.appbase.R
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.models.Favoriteable
import app.base.ComponentInterface
import javax.inject.Inject
import app.listeners.FavoriteableListener
import app.ui.util.FeatureSnackbars
import app.tracking.Screen
import app.viewmodel.MediaListViewModel
import timber.log.Timber

class StationRecentsFullListFragment : PagedListFragment(), FavoriteableListener {

    /* ===============================================================================
     * Initialization
     * ===============================================================================
     */

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    /* ===============================================================================
     * Lifecycle
     * ===============================================================================
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContent()

        observeRecentStations()
    }

    override fun showContent() {
        setToolbarTitle(this@StationRecentsFullListFragment.getString(R.string.station_recents_title))
    }

    /* ===============================================================================
     * List view bubbling
     * ===============================================================================
     */

    override fun createAdapter(): RecyclerView.Adapter<*> = SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
            .setMediaSource(this)
            .setMediaActions(this)
            .setDataSource(this)
            .setPlaybackController(this)
            .build().also {
                // The built adapter is kept in the inherited field, which createClickListener
                // later uses to clear the selection.
                adapter = it
            }

    /* ===============================================================================
     * LiveData observe
     * ===============================================================================
     */

    private fun observeRecentStations() {
        // The LiveData and observer are kept in inherited fields typed as Any, and each emitted
        // value is cast back to Resource in the observer.
        @Suppress("UNCHECKED_CAST")
        liveData = playableListViewModel.getStationList(
                StaticStationListSystemName.LAST_LISTENED_STATIONS, null, DisplayType.LIST) as LiveData<Any>
        observer = Observer<Any> { this.onStationsChanged(it as Resource<*>) }
        // Binding to viewLifecycleOwner detaches the observer automatically when the view is
        // destroyed.
        liveData!!.observe(viewLifecycleOwner, observer!!)
    }

    private fun onStationsChanged(resource: Resource<*>) {
        Timber.tag("StationRecentsFullList").d("observe getDownloadedEpisodes -> [%s]", resource)
        // Each emission, whatever its status, is handed to the inherited handleResource.
        handleResource(resource, true)
    }

    override fun getListener(): ActionModuleFragment =
            ActionModuleFragment.Builder("ActionModuleStationRecentsFull")
                    .setIcon(R.drawable.ic_logo_action_module)
                    .setText(getString(R.string.action_module_station_recents_text))
                    .setTextSecondary(getString(R.string.action_module_station_recents_text_secondary))
                    .setButton1Text(getString(R.string.action_module_station_recents_button_1))
                    .setButton1Destination(R.id.action_module_station_recents_destination_1)
                    .setButton1Item(R.id.action_module_station_recents_item_1)
                    .setNavBundle1(null)
                    .setButton2Text(getString(R.string.action_module_station_recents_button_2))
                    .setNavBundle2(null)
                    .setButton2Destination(R.id.action_module_station_recents_destination_2)
                    .setButton2Item(R.id.action_module_station_recents_item_2)
                    .build().let {
                // The builder's configuration is wrapped into a new ActionModuleFragment instance
                // on each call.
                ActionModuleFragment.newInstance(it)
            }

    override fun showItems(itemIds: MutableList<Any?>) {
        // Returns early without a view, because hiding content and showing a snackbar both need
        // one.
        if (view == null) return

        hideContent()
        // The snackbar is attached to the content view and uses the STATION type; its click action
        // is built below.
        FeatureSnackbars.showDownloadSnackbar(requireContentView(), PlayableType.STATION, createClickListener())
    }

    private fun createClickListener() = View.OnClickListener {
        // Clearing the selection first means the reloaded list starts with nothing selected.
        adapter.clearSelection()
        reloadList()
    }

    override fun showSections(itemIds: MutableList<Any?>) {
        // Each id must be a String or the cast throws. For example, the ids ["a", "b"] become two
        // STATION identifiers and are removed from recently played in one call.
        playableListViewModel.removeRecentlyPlayed(itemIds.map {
            MediaIdentifier(it as String, MediaType.STATION)
        })
    }

    override fun displayItems(itemIds: MutableList<Any?>) {
        // This is the inverse of showSections: the same String-to-STATION mapping, but the
        // identifiers are added to recently played.
        playableListViewModel.addRecentlyPlayed(itemIds.map {
            MediaIdentifier(it as String, MediaType.STATION)
        })
    }

    override fun onSelectionChanged(selectedCount: Int) {
        // selectedCount is both the plural quantity and the format argument, so 3 selects the
        // plural form and prints 3.
        showEmptyState(resources.getQuantityString(R.plurals.station_recents_selected, selectedCount, selectedCount))

        binding.toolbarBinding.subtitle.visibility = View.VISIBLE
        // The subtitle is made visible, and tapping it re-enters select mode.
        binding.toolbarBinding.subtitle.setOnClickListener { enableSelectMode() }
    }

    /* ===============================================================================
     * Favorite / Subscribe bubbling
     * ===============================================================================
     */

    override fun onFavoriteableAdded(favoriteable: Favoriteable) {
        // Both the added and removed callbacks go through setFavorite, differing only in the
        // boolean.
        setFavorite(true, favoriteable)
    }

    override fun onFavoriteableToggled(favoriteable: Favoriteable, isFavorite: Boolean) {
        // not used
    }

    override fun onFavoriteableRemoved(favoriteable: Favoriteable) {
        setFavorite(false, favoriteable)
    }

    override fun onFavoriteableShare(favoriteable: Favoriteable) {
        // not used
    }

    override fun onMediaPlay(identifier: MediaIdentifier) {
        // not used
    }

    private fun setFavorite(isFavorite: Boolean, favoriteable: Favoriteable) {
        // The item's current subscription state and Screen.FULL_LIST are passed along, and the
        // returned feedback decides what the snackbar shows.
        val feedback = viewModel2.setFavoriteValue(favoriteable.identifier, isFavorite, favoriteable.isSubscribed(), Screen.FULL_LIST)
        FeatureSnackbars.showFavoriteFeedback(
                feedback,
                favoriteable,
                childFragmentManager, requireContentView(), navigationListener)
    }

    /* ===============================================================================
     * Instance vars
     * ===============================================================================
     */

    @Inject
    lateinit var playableListViewModel: MediaListViewModel
}
