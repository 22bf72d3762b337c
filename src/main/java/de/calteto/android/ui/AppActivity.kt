/*
 * The activity holds five bottom-navigation pages: favorites, stations, podcasts, search and
 * prime. Each page is a NavigationPageFragment, built only when first needed and added to
 * page_container under a fixed tag. Most show and play requests follow the same steps: get or
 * create the target page, select its bottom-navigation item through navHostId, then call
 * goToDestination with an argument bundle. On first launch the activity observes the remote
 * onboarding config, and either starts onboarding or merges default user interests. On later
 * launches with no stored interests it observes station selection defaults instead, and onDestroy
 * detaches both observers.
 */
package de.calteto.android.ui

import app.ui.base.MainActivity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.image.NavBundles
import app.resources.ResourceIds
import app.data.HighlightRepository
import app.data.Resource
import de.calteto.android.appbase.ui.activities.OnboardingActivity
import de.calteto.android.appbase.ui.activities.PrimeActivity
import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment
import de.calteto.android.appbase.ui.fragment.PodcastMineFragment
import de.calteto.android.appbase.ui.fragment.StationDiscoverFragment
import de.calteto.android.appbase.ui.fragment.StationMyFragment
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.domain.consts.DynamicPodcastListSystemName
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.StaticPodcastListSystemName
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.consts.TagType
import de.calteto.android.domain.models.Tag
import de.calteto.android.domain.models.firebase.OnboardingConfig
import app.util.FeatureFlags
import app.listeners.SimpleListener
import logging.Logger2 as Logger
import app.ui.NavigationPageFragment
import app.permission.PermissionHelper
import resources.R
import search.ui.BaseSearchFragment
import search.ui.SearchAllFragment
import search.SearchFragment
import app.util.ResourceStatusUtils

class AppActivity : MainActivity(), SimpleListener {

    /**
     * The page fields cache pages for this instance; null means the page has not yet been looked
     * up or created, and the matching create method fills the field.
     */
    private var favoritesPage: NavigationPageFragment? = null
    private var stationPage: NavigationPageFragment? = null
    private var podcastPage: NavigationPageFragment? = null
    private var searchPage: NavigationPageFragment? = null

    /**
     * The prime page is built only when getPageForMenuItem or showPrimeBuy asks for it, and
     * onTriggered removes its fragment again.
     */
    private var primePage: NavigationPageFragment? = null

    /**
     * This is assigned only in observeSelectionDefaults, so it may never be set; onDestroy checks
     * isInitialized before touching it.
     */
    private lateinit var selectionDefaultUpdates: LiveData<out Resource<*>>
    /**
     * This is assigned only in onHandleFirstTime; on later launches it stays uninitialized.
     */
    private lateinit var onboardingUpdates: LiveData<out Resource<*>>

    /**
     * An existing favorites page keeps its state and ignores the tab, so the 0 passed here matters
     * only when the page is first created.
     */
    private fun getFavoritesPage(): NavigationPageFragment {
        return getOrCreateFavoritesPage(0)
    }

    /**
     * initialTab is used only on the create path.
     */
    private fun getOrCreateFavoritesPage(initialTab: Int): NavigationPageFragment {
        return if (favoritesPage == null) {
            createFavoritesPage(initialTab)
        } else {
            favoritesPage!!
        }
    }

    /**
     * The getters for podcast, prime, search and station all follow the same rule: return the
     * cached field, or call the create method, which first tries the fragment manager by tag.
     */
    private fun getPodcastPage(): NavigationPageFragment {
        return if (podcastPage == null) {
            createPodcastPage()
        } else {
            podcastPage!!
        }
    }

    private fun getPrimePage(): NavigationPageFragment {
        return if (primePage == null) {
            createPrimePage()
        } else {
            primePage!!
        }
    }

    private fun getSearchPage(): NavigationPageFragment {
        return if (searchPage == null) {
            createSearchPage()
        } else {
            searchPage!!
        }
    }

    private fun getStationPage(): NavigationPageFragment {
        return if (stationPage == null) {
            createStationPage()
        } else {
            stationPage!!
        }
    }

    /**
     * If no prime page has been created or looked up in this instance, nothing happens. The
     * removal uses an asynchronous commit, unlike the commitNow used when pages are added.
     */
    private fun removePrimePage() {
        if (null != primePage) {
            supportFragmentManager.beginTransaction().remove(primePage!!).commit()
        }
    }

    /**
     * Only a ready resource is acted on. Other statuses are ignored, except NOT_FOUND, which is
     * logged.
     */
    private fun handleOnboardingConfig(resources: Resource<*>) {
        Logger.debug("onboardingConfigUpdates changed with {%s}", resources)
        if (ResourceStatusUtils.isDataReady(resources)) {
            // The cast assumes the ready data is an OnboardingConfig; any other type throws
            // ClassCastException.
            val config = resources.getData() as OnboardingConfig
            // The check is given whether coarse-location and notification permissions are granted
            // right now, so the same config can give a different result once permissions change.
            val isConfigValid = OnboardingConfig.validate(
                config,
                PermissionHelper.hasCoarseLocationPermission(this),
                PermissionHelper.hasNotificationPermission(this)
            )

            if (isConfigValid) {
                // Passing the config through putExtra requires OnboardingConfig to be Parcelable
                // or Serializable for one of the Intent overloads.
                startActivity(Intent(this, OnboardingActivity::class.java).apply {
                    this.putExtra("BUNDLE_KEY_CONFIG", config)
                })
            } else {
                // If the config is not valid
                // Both discover list limits keep their defaults (mask 6).
                HighlightRepository.HighlightRepositoryDefaults.mergeUserInterests2(
                    this.externalListRepository, emptyList<Any>(), 0, 0, 6, null
                )
            }
        } else {
            // Fallback
            if (resources.status == Resource.Status.NOT_FOUND) {
                Logger.warn("Unable to reach remote config or does not contain onboarding config")
            }
        }
    }
    /**
     * The lookup by tag comes first, so a fragment the fragment manager restored after recreation
     * is reused, rather than a second favorites page being added to the container.
     */
    private fun createFavoritesPage(initialTab: Int): NavigationPageFragment {
        favoritesPage = supportFragmentManager
            .findFragmentByTag("TAG_PAGE_FAVORITES") as NavigationPageFragment?
        if (null == favoritesPage) {
            // The list of fragment class names is handed to the page as it stands; favorites is
            // the only page built with an explicit initial tab.
            favoritesPage = NavigationPageFragment.FACTORY.newInstance(
                R.navigation.nav_favorites,
                R.id.favorites_start,
                initialTab,
                R.id.menu_favorites,
                arrayListOf<String>(
                    PodcastMineFragment::class.java.getName(),
                    StationMyFragment::class.java.getName(),
                    BaseSearchFragment::class.java.getName(),
                    SearchAllFragment::class.java.getName()
                )
            )
            // commitNow adds the fragment synchronously, so the page is attached before callers
            // select its menu item and navigate on it.
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.page_container, favoritesPage!!, "TAG_PAGE_FAVORITES").commitNow()
        }
        // This cannot be null here, because the field was either found by tag or just assigned.
        return favoritesPage!!
    }

    /**
     * The podcast page uses newInstanceDefaultTab with the podcast graph, start destination and
     * menu item, plus its own list of class names.
     */
    private fun createPodcastPage(): NavigationPageFragment {
        podcastPage = supportFragmentManager
            .findFragmentByTag("TAG_PAGE_PODCAST") as NavigationPageFragment?
        if (null == podcastPage) {
            podcastPage = NavigationPageFragment.FACTORY.newInstanceDefaultTab(
                R.navigation.nav_podcasts,
                R.id.podcasts_start,
                R.id.menu_podcasts,
                arrayListOf<String>(
                    DiscoverPodcastFragment::class.java.getName(),
                    BaseSearchFragment::class.java.getName(),
                    SearchAllFragment::class.java.getName()
                )
            )
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.page_container, podcastPage!!, "TAG_PAGE_PODCAST").commitNow()
        }
        return podcastPage!!
    }

    /**
     * Unlike the other pages, the prime page gets an empty class-name list.
     */
    private fun createPrimePage(): NavigationPageFragment {
        primePage = supportFragmentManager
            .findFragmentByTag("TAG_PAGE_PRIME") as NavigationPageFragment?
        if (null == primePage) {
            primePage = NavigationPageFragment.FACTORY.newInstanceDefaultTab(
                R.navigation.nav_prime,
                R.id.prime_start,
                R.id.menu_prime,
                arrayListOf()
            )
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.page_container, primePage!!, "TAG_PAGE_PRIME").commitNow()
        }
        return primePage!!
    }

    /**
     * The search page lists SearchFragment along with the two shared search fragment classes.
     */
    private fun createSearchPage(): NavigationPageFragment {
        searchPage = supportFragmentManager
            .findFragmentByTag("TAG_PAGE_SEARCH") as NavigationPageFragment?
        if (null == searchPage) {
            searchPage = NavigationPageFragment.FACTORY.newInstanceDefaultTab(
                R.navigation.nav_search,
                R.id.search_start,
                R.id.menu_search,
                arrayListOf<String>(
                    SearchFragment::class.java.getName(),
                    BaseSearchFragment::class.java.getName(),
                    SearchAllFragment::class.java.getName()
                )
            )
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.page_container, searchPage!!, "TAG_PAGE_SEARCH").commitNow()
        }
        return searchPage!!
    }

    /**
     * The station page is also the fallback for getStartPage, getDefaultPage and menu id 0.
     */
    private fun createStationPage(): NavigationPageFragment {
        stationPage = supportFragmentManager
            .findFragmentByTag("TAG_PAGE_STATION") as NavigationPageFragment?
        if (null == stationPage) {
            stationPage = NavigationPageFragment.FACTORY.newInstanceDefaultTab(
                R.navigation.nav_stations,
                R.id.stations_start,
                R.id.menu_stations,
                arrayListOf<String>(
                    StationDiscoverFragment::class.java.getName(),
                    BaseSearchFragment::class.java.getName(),
                    SearchAllFragment::class.java.getName()
                )
            )
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.page_container, stationPage!!, "TAG_PAGE_STATION").commitNow()
        }
        return stationPage!!
    }

    /**
     * This navigates back to the station graph's start destination with no arguments.
     */
    override fun showStations() {
        val page = getStationPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(page.navStartId, null, false)
    }

    /**
     * episodeId is a non-null String, so this check only rejects empty or blank ids, which are
     * ignored without a log.
     */
    override fun showEpisodeDetail(episodeId: String, openEpisodeAd: Boolean, needToPlay: Boolean) {
        if (!episodeId.isNullOrBlank()) {
            val page = getPodcastPage()
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(
                R.id.episode_detail,
                NavBundles.podcastEpisodeAdBundle("", episodeId, openEpisodeAd, needToPlay),
                false
            )
        }
    }

    /**
     * Within the favorites page, podcast-related destinations in this class pass tab 1, while home
     * and station favorites pass tab 0.
     */
    override fun showNewestPodcastEpisodes() {
        val b = NavBundles.fullListBundle(
            StaticPodcastListSystemName.PODCASTS_MY_NEW_EPISODES,
            false,
            getString(R.string.title_new_episodes)
        )
        b.putInt("BUNDLE_KEY_INITIAL_TAB", 1)

        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.new_episodes_list, b, false)
    }

    /**
     * This behaves the same as getFavoritesPage, but the initial tab bundle also resets an
     * existing page to tab 0.
     */
    override fun showHome() {
        val page = getOrCreateFavoritesPage(0)
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(
            page.navStartId,
            NavBundles.initialTabBundle(0),
            false
        )
    }

    /**
     * This stays on the favorites page's start destination but asks for tab 1, unlike
     * showPodcastRoot, which uses the podcast page.
     */
    override fun showPodcasts() {
        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(
            page.navStartId,
            NavBundles.initialTabBundle(1),
            false
        )
    }

    /**
     * The title string is formatted with the number 100 and the text of top_list_suffix as its two
     * arguments.
     */
    override fun showStationTop() {
        val b = NavBundles.fullListBundle(
            StaticStationListSystemName.STATIONS_TOP,
            true,
            getString(
                R.string.title_stations_top,
                100,
                getString(R.string.top_list_suffix)
            )
        )
        val page = getStationPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.station_top_list, b, false)
    }

    /**
     * This is the same as showStations, with no list-specific arguments.
     */
    override fun showStationDiscover() {
        showStations()
    }

    /**
     * Only the page is notified; the bottom-navigation selection is not changed here.
     */
    override fun showPage(activeFragment: NavigationPageFragment) {
        activeFragment.onPageSelectedByUser()
    }

    override fun showStationFavorites() {
        val b = NavBundles.fullListBundle(
            StaticStationListSystemName.STATIONS_MY_FAVOURITES, true,
            getString(ResourceIds.title_station_favorites)
        )
        b.putInt("BUNDLE_KEY_INITIAL_TAB", 0)

        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.station_favorites_list, b, false)
    }

    /**
     * The onboarding flag is set before subscribing. Observing with this activity as lifecycle
     * owner means updates arrive only while it is active.
     */
    override fun onHandleFirstTime(startedInstance: Boolean) {
        super.onHandleFirstTime(startedInstance)
        preferences.setMightShowOnboarding(true)
        onboardingUpdates = RemoteConfigManager.INSTANCE.getOnboardingConfigUpdates()
        onboardingUpdates.observe(this) { resource ->
            handleOnboardingConfig(resource)
        }
    }

    /**
     * Selection defaults are observed only when no user interests are stored, for example when
     * onboarding did not run or did not save any.
     */
    override fun onAfterFirstTime() {
        super.onAfterFirstTime()
        if (preferences.getUserInterests().isEmpty()) {
            observeSelectionDefaults()
        }
    }

    /**
     * The name of the top back-stack entry is treated as a fragment tag. For example, with 3
     * entries the entry at index 2 is looked up, and it is used only if that tag resolves to a
     * NavigationPageFragment.
     */
    override fun getStartPage(): NavigationPageFragment {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val lastBackStackEntry = supportFragmentManager.getBackStackEntryAt(
                supportFragmentManager.backStackEntryCount - 1
            )
            val fragment = supportFragmentManager.findFragmentByTag(lastBackStackEntry.name)
            if (fragment is NavigationPageFragment) {
                return fragment
            }
        }
        // With an empty back stack, or a top entry that is not a page, the station page is
        // returned and created if needed.
        return getStationPage()
    }

    override fun showEpisodeDownloads() {
        val b = NavBundles.initialTabBundle(1)
        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.episode_downloads, b, false)
    }

    override fun showPodcastRoot() {
        val page = getPodcastPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(page.navStartId, null, false)
    }

    override fun getPrimeMenuResId(hasPrime: Boolean): Int {
        return if (hasPrime) R.menu.bottom_navigation_prime else R.menu.bottom_navigation
    }

    /**
     * The bundle may be null and is passed on unchanged. Search and prime are the only navigations
     * here that pass true as the third argument.
     */
    override fun showSearch(searchRootFragment: Bundle?) {
        val page = getSearchPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(page.navStartId, searchRootFragment, true)
    }

    /**
     * The slug is derived from the system name and type. Tags whose type maps to STATION open on
     * the station page; every other type opens on the podcast page. Both use the tag_playable_list
     * destination id.
     */
    override fun showTagList(type: TagType, tagSystemName: String, name: String?) {
        val tag = Tag(tagSystemName, type, name, Tag.systemNameToSlug(tagSystemName, type))
        val args = NavBundles.tagBundle(tag)
        if (tag.type.getPlayableType() == PlayableType.STATION) {
            val page = getStationPage()
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(R.id.tag_playable_list, args, false)
        } else {
            val page = getPodcastPage()
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(R.id.tag_playable_list, args, false)
        }
    }

    /**
     * An id of 0 maps to the station page, the same as menu_stations; any id not listed throws
     * IllegalArgumentException.
     */
    override fun getPageForMenuItem(hostItemId: Int): NavigationPageFragment {
        return if (hostItemId == 0 || hostItemId == R.id.menu_stations) {
            getStationPage()
        } else if (hostItemId == R.id.menu_podcasts) {
            getPodcastPage()
        } else if (hostItemId == R.id.menu_favorites) {
            getFavoritesPage()
        } else if (hostItemId == R.id.menu_search) {
            getSearchPage()
        } else if (hostItemId == R.id.menu_prime) {
            getPrimePage()
        } else {
            throw IllegalArgumentException("Unknown navigation id $hostItemId")
        }
    }

    /**
     * A blank system name is logged as an error and nothing is navigated.
     */
    override fun showPodcastList(systemName: String) {
        if (systemName.isBlank()) {
            Logger.error(
                "openPodcastListBySystemName: invalid systemName [%s], aborting",
                systemName
            )
            return
        }
        val b = NavBundles.systemListBundle(
            null, DynamicPodcastListSystemName(systemName)
        )
        val page = getPodcastPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.podcast_list, b, false)
    }

    /**
     * Stations are selected first, so the bottom navigation moves off the prime page before its
     * fragment is removed.
     */
    override fun onTriggered() {
        showStations()
        removePrimePage()
    }

    /**
     * The seen flag is recorded before the prime-build check, so it is set even when the method
     * returns early.
     */
    override fun showPrimeBuy(openInNewActivity: Boolean, forwardedFromScreen: String?) {
        preferences.setUserSeenPrimeScreen()
        val primeBuild = FeatureFlags.isPrimeBuild()
        if (primeBuild) {
            Logger.warn("Trying to open prime layer on prime build")
            return
        }
        // The forwarding screen is added only when it is not null or blank; the in-activity path
        // does not use it at all.
        if (openInNewActivity) {
            val i = Intent(this, PrimeActivity::class.java)
            if (!forwardedFromScreen.isNullOrBlank()) {
                i.putExtra("BUNDLE_KEY_SUBSCRIPTION", forwardedFromScreen)
            }
            startActivity(i)
        } else {
            val page = getPrimePage()
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(page.navStartId, null, true)
        }
    }

    /**
     * Observers are removed before super.onDestroy. The isInitialized checks avoid
     * UninitializedPropertyAccessException when a LiveData was never assigned.
     */
    override fun onDestroy() {
        if (::onboardingUpdates.isInitialized) {
            onboardingUpdates.removeObservers(this)
        }
        if (::selectionDefaultUpdates.isInitialized) {
            selectionDefaultUpdates.removeObservers(this)
        }
        super.onDestroy()
    }

    /**
     * Each ready emission triggers the merge again, with the same arguments as the
     * invalid-onboarding path. The emitted data itself is not read.
     */
    private fun observeSelectionDefaults() {
        selectionDefaultUpdates = RemoteConfigManager.INSTANCE.getSelectionDefaultUpdates(PlayableType.STATION)
        selectionDefaultUpdates.observe(this) { resource ->
            if (ResourceStatusUtils.isDataReady(resource)) {
                HighlightRepository.HighlightRepositoryDefaults.mergeUserInterests2(
                    externalListRepository, emptyList<Any>(), 0, 0, 6, null
                )
            } else {
                // Fallback
                if (resource.status == Resource.Status.NOT_FOUND) {
                    Logger.warn("Unable to reach remote config or does not contain onboarding config")
                }
            }
        }
    }

    override fun showPodcastFavorites() {
        val b = NavBundles.initialTabBundle(1)
        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.podcast_favorites, b, false)
    }

    override fun showPodcastTop() {
        val b = NavBundles.fullListBundle(
            StaticPodcastListSystemName.PODCASTS_TOP,
            true,
            getString(
                R.string.title_podcasts_top,
                100,
                getString(R.string.top_list_suffix)
            )
        )
        val page = getPodcastPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.podcast_list, b, false)
    }

    /**
     * This calls createStationPage directly, which still reuses a fragment found by tag and
     * reassigns stationPage.
     */
    override fun getDefaultPage(): NavigationPageFragment {
        return createStationPage()
    }

    /**
     * The podcast detail destination on the podcast page is opened whatever the type.
     * playableBundle receives openEpisodeAd before forceStartPlaying, the reverse of this method's
     * parameter order.
     */
    override fun playItem(
        id: String,
        type: PlayableType,
        needsToPlayNow: Boolean, forceStartPlaying: Boolean, openEpisodeAd: Boolean
    ) {
        if (!id.isNullOrEmpty() && type != null) {
            val page = getPodcastPage()
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(
                R.id.podcast_detail,
                NavBundles.playableBundle(
                    PlayableIdentifier(id, type),
                    needsToPlayNow,
                    openEpisodeAd,
                    forceStartPlaying,
                    false
                ),
                false
            )
        }
    }

    /**
     * This stays on whichever page is currently selected and opens station_detail inside it. For
     * example, with the podcasts item selected, the detail opens in the podcast page rather than
     * switching to stations.
     */
    override fun showStationDetail(id: String, needsToPlayNow: Boolean, openAd: Boolean) {
        if (!id.isNullOrBlank()) {
            val page: NavigationPageFragment = getPageForMenuItem(
                binding.bottomNavigation.selectedItemId
            )
            binding.bottomNavigation.setSelectedItemId(page.navHostId)
            page.goToDestination(
                R.id.station_detail,
                NavBundles.playableBundle(
                    PlayableIdentifier(id, PlayableType.STATION),
                    needsToPlayNow,
                    openAd,
                    false,
                    false
                ),
                false
            )
        }
    }

    /**
     * The podcast page shows the tag list filtered to PODCAST_CATEGORY tags, under the localized
     * categories title.
     */
    override fun showPodcastDiscover() {
        val b =
            NavBundles.tagTypeBundle(getString(R.string.title_podcast_categories), TagType.PODCAST_CATEGORY)
        val page = getPodcastPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.tag_list, b, false)
    }

    /**
     * Tab 1 is used here, as for the other podcast destinations on the favorites page.
     */
    override fun showPodcastPlaylist() {
        val b = NavBundles.initialTabBundle(1)
        val page = getFavoritesPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.podcast_playlist, b, false)
    }

    /**
     * The local stations list is opened on the station page, with true passed as the second
     * argument, as for the top stations list.
     */
    override fun showStationLocal() {
        val b = NavBundles.fullListBundle(
            StaticStationListSystemName.STATIONS_LOCAL,
            true,
            getString(R.string.title_stations_local)
        )
        val page = getStationPage()
        binding.bottomNavigation.setSelectedItemId(page.navHostId)
        page.goToDestination(R.id.station_local_list, b, false)
    }
}
