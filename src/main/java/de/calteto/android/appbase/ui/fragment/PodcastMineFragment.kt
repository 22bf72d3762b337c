/*
 * Builds the "my podcasts" screen from a ModuleList, turning each Module into a builder entry that
 * carries a screen-position bundle and, for list modules, a list system name, item count and
 * title. The ModuleList is cached in a field. A recreated view reuses it; otherwise the first
 * non-null screen state from screenStateViewModel is taken and later emissions are ignored. Each
 * onItemClick re-runs updateModuleVisibility, which hides the action module while a favorites
 * module view is visible. The podcast buttons module is a plain RecyclerView of download and
 * playlist chips that navigate to episode tabs.
 */
package de.calteto.android.appbase.ui.fragment

import adapters.ListDelegateAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.ModuleListBuilder
import app.util.AppInfo
import de.calteto.android.appbase.adapter.actions.MyPodcastsActionItem
import de.calteto.android.appbase.ui.views.DividerItemDecoration
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.StaticPodcastListSystemName
import app.image.ListBundles
import app.image.NavBundles as NavigationHelper
import ui.sheet.ChipItem
import logging.Logger2 as Logger
import modules.ModuleInfo as ModuleType
import screenstate.ModuleList
import resources.R
import app.tracking.Screen
import app.view.state.LoadingView as ModuleVisibilityListener

class PodcastMineFragment : ContentScreenFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PodcastMineFragment {
            return PodcastMineFragment()
        }
    }

    /**
     * Set once from the screen state and kept for as long as this fragment instance lives, so view
     * recreation skips waiting for the LiveData.
     */
    private var moduleList: ModuleList? = null

    // ==============================
    // Listening for changes
    // ==============================

    override fun onItemClick(moduleType: ModuleType, visibility: ModuleVisibilityListener.ViewMode) {
        super.onItemClick(moduleType, visibility)
        updateModuleVisibility()
    }

    override fun getListType(): Screen {
        return Screen.PODCAST_MY
    }

    // ==============================
    // UI
    // ==============================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val moduleList = moduleList
        if (moduleList != null) {
            val modules = moduleList.modules
            addModules(modules)
        } else {
            screenStateViewModel.myPodcastsScreenState
                .observe(viewLifecycleOwner) { t ->
                    t?.let {
                        // The null check stops a second emission from adding all modules again.
                        // The view check skips emissions that arrive while no view exists.
                        if (this.moduleList == null) {
                            if (this.view != null) {
                                val list = t as ModuleList
                                this.moduleList = list
                                val modules = list.modules
                                addModules(modules)
                            }
                        }
                    }
                }
        }
    }

    private fun addModules(modules: List<*>) {
        val builder = createModuleListBuilder()
        // Each element is cast to Module, and its index becomes the position stored in that
        // module's bundle.
        modules.forEachIndexed { index, module ->
            addModule(builder, module as Module, index)
        }
        builder.attachModules()
    }

    private fun addModule(builder: ModuleListBuilder, module: Module, index: Int) {
        // The position bundle is the base for every module type; list modules add their settings
        // to it. Podcast buttons ignore it, and unhandled modules are logged and skipped.
        val bundle = ListBundles.screenModulePositionBundle(Screen.PODCAST_MY, module, index)

        when (module) {
            Module.ACTION_MODULE -> addActionModule(builder, bundle)
            Module.CONTINUE_EPISODE -> builder.addContinueEpisode(bundle)
            Module.PODCASTS_FAVORITES -> {
                ListBundles.listBundle(
                    bundle, StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES, getIntegerResource(
                        R.integer.podcasts_favorites_count
                    ), getString(R.string.podcasts_favorites_title)
                )
                bundle.putString(
                    "BUNDLE_KEY_FOOTER_TEXT", getString(R.string.podcasts_favorites_footer)
                )
                builder.addPodcastFavorites(bundle)
            }
            Module.PODCAST_BUTTONS -> addPodcastButtons(builder)
            Module.PODCAST_RECENTS -> {
                ListBundles.listBundleWithDisplayType(
                    bundle, StaticPodcastListSystemName.LAST_LISTENED_PODCASTS, getIntegerResource(
                        R.integer.podcast_recents_count
                    ), getString(R.string.podcast_recents_title), DisplayType.CAROUSEL
                )
                builder.addPodcastDefaultShortList(bundle)
            }
            Module.PODCASTS_EPISODES_OF_FAVORITES -> {
                // No static system name is passed for episodes of favorites, unlike the other two
                // list modules.
                ListBundles.listBundleWithDisplayType(
                    bundle, null, getIntegerResource(
                        R.integer.episodes_of_favorites_count
                    ), getString(R.string.episodes_of_favorites_title), DisplayType.LIST
                )
                builder.addEpisodesOfFavoritePodcasts(bundle)
            }
            else -> Logger.tag("PodcastMineScreen").warn(
                "%s cannot handle Module {%s}",
                "PodcastMineScreen",
                module
            )
        }
    }

    private fun addActionModule(builder: ModuleListBuilder, bundle: Bundle) {
        // Button 1 always opens initial tab 1. Button 2 opens tab 2 in a non-podcast app and tab 1
        // in a podcast app, and button 1's destination and item also switch on the app type.
        val bundle1 = Bundle()
        bundle1.putInt("BUNDLE_KEY_INITIAL_TAB", 1)
        val bundle2 = Bundle()
        bundle2.putInt(
            "BUNDLE_KEY_INITIAL_TAB",
            if (!AppInfo.isPodcastApp()) 2 else 1
        )
        val args = ActionModuleFragment.Builder("ActionModulePodcastMine")
            .setIcon(R.drawable.action_module_podcast_mine_icon)
            .setText(getString(R.string.action_module_podcast_mine_text))
            .setTextSecondary(getString(R.string.action_module_podcast_mine_text_secondary))
            .setButton1Text(getString(R.string.action_module_podcast_mine_button1))
            .setButton1Destination(
                if (AppInfo.isPodcastApp()) R.id.action_module_button1_destination_podcast_app else R.id.action_module_button1_destination
            )
            .setButton1Item(
                if (AppInfo.isPodcastApp()) R.id.action_module_button1_item_podcast_app else R.id.action_module_button1_item
            )
            .setNavBundle1(bundle1)
            .setButton2Text(getString(R.string.action_module_podcast_mine_button2))
            .setNavBundle2(bundle2)
            .setButton2Destination(R.id.action_module_button2_destination)
            .setButton2Item(R.id.action_module_button2_item)
            .build()
        // The builder arguments are merged into the position bundle, so one bundle carries both.
        // This fragment is set as the builder's fragment listener before the module is added.
        bundle.putAll(args)
        builder.setFragmentListener(this)
        builder.addActionModule(bundle)
    }

    private fun addPodcastButtons(builder: ModuleListBuilder) {
        // Without a context the buttons module is left out entirely.
        val context = context ?: return

        // Registered with position -1 instead of a list index. The lambda builds the view that is
        // shown as the module.
        builder.addViewModule(Module.PODCAST_BUTTONS, -1) {

            val recycler = createRecycler(context)

            val items = createActionItems()

            val adapter = ListDelegateAdapter(context) { view -> handleActionClick(view) }
            adapter.setItems(items)
            recycler.adapter = adapter

            recycler
        }
    }

    private fun createActionItems(): List<ChipItem> {
        return listOf(
            ChipItem(
                MyPodcastsActionItem.DOWNLOADS,
                getString(R.string.downloads_title),
                R.drawable.downloads_icon
            ),
            ChipItem(MyPodcastsActionItem.PLAYLIST, getString(R.string.playlist_title), R.drawable.playlist_icon)
        )
    }

    private fun handleActionClick(view: View?) {
        // Clicks arriving after the view is gone are dropped. The clicked view's tag must be a
        // MyPodcastsActionItem, or the cast throws.
        view?.let { root ->
            if (this.view == null) return

            val action = root.tag as MyPodcastsActionItem
            Logger.tag("PodcastMineScreen").debug("onActionClicked called with action = [%s]", action)

            when (action) {
                MyPodcastsActionItem.DOWNLOADS -> NavigationHelper.navigateTo(
                    root,
                    NavigationHelper.NavigationTab.EPISODE_DOWNLOADS,
                    null
                )
                MyPodcastsActionItem.PLAYLIST -> NavigationHelper.navigateTo(
                    root,
                    NavigationHelper.NavigationTab.EPISODE_PLAYLIST,
                    null
                )
                else -> Logger.tag("PodcastMineScreen").error("Action [%s] not supported here yet", action)
            }
        }
    }

    /**
     * Hides the action module while a favorites module is visible and shows it otherwise.
     */
    private fun updateModuleVisibility() {
        // Does nothing without a view or without an action module view. Example: if a favorites
        // view is VISIBLE, every action module view is set to GONE; otherwise they become VISIBLE.
        view?.let {
            val actionViews = findModuleViews(Module.ACTION_MODULE)
            if (actionViews.isNotEmpty()) {
                // Check if there are any favorite items visible and display module accordingly
                val visible = hasVisibleFavorites()

                actionViews.forEach { moduleView ->
                    moduleView.visibility = if (visible) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun hasVisibleFavorites(): Boolean {
        val views = findModuleViews(Module.PODCASTS_FAVORITES)
        return if (views.isNotEmpty()) {
            // Only VISIBLE counts, so favorites views that are GONE or INVISIBLE leave the action
            // module shown.
            views.firstOrNull { topView -> topView.visibility == View.VISIBLE } != null
        } else {
            false
        }
    }

    private fun createRecycler(ctx: Context): RecyclerView {
        // The theme wrapper uses the fragment's context, while the layout manager and divider use
        // the passed ctx. The list spans the parent's width and wraps its content height.
        val recycler = RecyclerView(ContextThemeWrapper(context, R.style.recycler_view_theme))
        recycler.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        recycler.layoutManager = LinearLayoutManager(ctx)
        // The divider offset is read from a dimension resource in pixels, through the recycler's
        // own resources.
        recycler.addItemDecoration(
            DividerItemDecoration(
                ctx,
                R.drawable.list_divider,
                recycler.resources.getDimension(R.dimen.divider_offset)
            )
        )
        return recycler
    }
}
