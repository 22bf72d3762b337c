package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import logging.Logger2 as Logger
import app.image.NavBundles

/**
 * A fragment that hosts nested content using the Navigation Component.
 * Handles navigation within a single page.
 */
class NavigationPageFragment : NavigationFragment() {

    // Navigation identifiers
    val navStartId: Int by lazy {
        // requireArguments() throws IllegalStateException when no arguments were set, and getInt
        // yields 0 for a missing key. newInstance always stores this key.
        requireArguments().getInt("BUNDLE_KEY_NAV_START")
    }

    /**
     * Read lazily from the arguments. A missing key gives 0, not an error.
     */
    val navHostId: Int by lazy {
        requireArguments().getInt("BUNDLE_KEY_NAV_HOST_ID")
    }

    /**
     * The !! throws if the list was never stored. newInstance always puts it, even when it is
     * empty.
     */
    val hostList: ArrayList<String> by lazy {
        requireArguments().getStringArrayList("BUNDLE_KEY_HOST_CHECK")!!
    }

    /**
     * Finds the topmost page fragment in the back stack.
     *
     * @return The topmost MainScreenView, or null if not found
     */
    private fun findTopmostPage(): MainScreenView? {
        // childFragmentManager throws while the fragment is detached, so a detached host reports
        // no page.
        if (!isAdded) return null

        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // Only the first child is examined. A first child that is not a MainScreenView yields
            // null, even when a later child is one.
            val currentFragment = fragments[0]
            if (currentFragment is MainScreenView) {
                return currentFragment
            }
        }
        return null
    }

    /**
     * Navigates to a destination with the specified options.
     *
     * @param destinationId The destination ID to navigate to
     * @param bundle Arguments for the destination
     * @param animated Whether to animate the transition
     */
    private fun navigateTo(destinationId: Int, bundle: Bundle, animated: Boolean) {
        Logger.tag("NavigationPageFragment").debug("gotoNewDestination called with: destinationId = $destinationId, bundle = $bundle, animated = $animated")

        // Passing null options skips the navigation animation. The flag below is the inverse of
        // animated, so a non-animated call stores true. The caller's bundle is modified in place.
        val navOptions: NavOptions? = if (animated) NavBundles.primaryNavOptions else null
        bundle.putBoolean("BUNDLE_KEY_WITHOUT_ANIMATION", !animated)
        navController.navigate(destinationId, bundle, navOptions)
    }

    /**
     * Checks if we're at the start destination of this nav graph.
     *
     * @return true if at the start destination, false otherwise
     */
    private fun isAtStartDestination(): Boolean {
        // The null check makes this return false, rather than throw, when currentDestination is null.
        return navController.currentDestination != null && navController.currentDestination!!.id == navStartId
    }

    /**
     * Pops back to the start destination and resets the root page once the back stack has changed.
     */
    private fun setupBackStackListener() {
        // The callback acts only once the first child is a ToolbarFirstLevelFragment, then passes
        // itself to removeOnBackStackChangedListener and resets that child. For any other first child it does nothing on that
        // change.
        childFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // Requires at least one child fragment whenever the back stack changes. An empty
                // list throws IndexOutOfBoundsException.
                val currentFragment = childFragmentManager.fragments[0]
                if (currentFragment is ToolbarFirstLevelFragment) {
                    childFragmentManager.removeOnBackStackChangedListener(this)
                    currentFragment.popToTop()
                }
            }
        })

        // inclusive = false keeps navStartId on the stack and pops everything above it.
        navController.popBackStack(navStartId, false)
    }

    /**
     * Applies an initial tab selection if specified in the bundle.
     *
     * @param fragment The fragment to check
     * @param bundle Bundle containing tab selection info
     */
    private fun applyInitialTab(fragment: Fragment, bundle: Bundle) {
        if (fragment is ContentPagerFragment) {
            // Tab 0 is the default and is never passed to selectTab. A bundle without this key
            // leaves the current tab as it is.
            val initialTab = bundle.getInt("BUNDLE_KEY_INITIAL_TAB", 0)
            if (initialTab != 0) {
                fragment.selectTab(initialTab)
            }
        }
    }

    /**
     * Updates the current destination with a new bundle.
     *
     * @param bundle The new arguments for the current destination
     */
    private fun updateCurrentDestination(bundle: Bundle) {
        Logger.tag("NavigationPageFragment").debug("updateCurrentDestination called with: bundle = %s", bundle)

        // Returns early when the fragment is not attached to a context.
        if (context == null) return

        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // The search term goes to direct children and the tab goes one level deeper. A
            // ContentPagerFragment is looked for only among the children's own children.
            for (fragment in childFragmentManager.fragments) {
                applyBundleToFragment(fragment, bundle)

                for (childFragment in fragment.childFragmentManager.fragments) {
                    applyInitialTab(childFragment, bundle)
                }
            }
        }
    }

    /**
     * Applies bundle arguments to a fragment.
     *
     * @param fragment The fragment to update
     * @param bundle The arguments to apply
     */
    private fun applyBundleToFragment(fragment: Fragment, bundle: Bundle) {
        if (fragment is ToolbarFirstLevelFragment) {
            applySearchTerm(bundle, fragment)
        }
    }

    private fun applySearchTerm(bundle: Bundle, fragment: ToolbarFirstLevelFragment) {
        val searchTerm = bundle.getString("BUNDLE_KEY_SEARCH_TERM", null)
        // A null term means no search. Any non-null string, including a blank one, is submitted.
        if (searchTerm != null) {
            fragment.performSearch(searchTerm)
        }
    }

    /** The bottom navigation item of this page. */
    fun getMenuItemId(): Int = navHostId

    /** The destination shown in this page, 0 before its graph is set. */
    fun getCurrentDestinationId(): Int = if (isAdded) navController.currentDestination?.id ?: 0 else 0

    /** Back to the start screen of this page with its search opened. */
    fun openSearch() {
        goToDestination(navStartId, Bundle().apply { putString("BUNDLE_KEY_SEARCH_TERM", "") }, true)
    }

    /**
     * Looks up the topmost page; the result is not used.
     */
    fun refreshTopPage() {
        findTopmostPage()
    }

    /**
     * Triggers a reload of advertisements if possible.
     */
    fun maybeReloadAds() {
        Logger.verbose("maybeReloadAds called")
        val currentFragment = findTopmostPage()
        // Only a topmost page that implements HostFragmentCallbacks is notified. Otherwise nothing
        // happens.
        if (currentFragment is HostFragmentCallbacks) {
            currentFragment.onHostAttached()
        }
    }

    /**
     * Navigates to a destination within this nav host.
     *
     * @param destinationId The destination ID to navigate to
     * @param bundle Arguments for the destination
     * @param animated Whether to animate the transition
     */
    fun goToDestination(destinationId: Int, bundle: Bundle?, animated: Boolean) {
        Logger.tag("NavigationPageFragment").debug("goToDestination with destinationId = {%s}", destinationId)

        // Calls made before CREATED are logged and dropped, not queued for later.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            Logger.tag("NavigationPageFragment").warn("goToDestination: Host not initialised, cannot navigate yet")
            return
        }

        initNavGraph(withDefaultArguments(bundle))

        // The !! throws if currentDestination is null after initNavGraph. When the target is already current, no
        // new entry is pushed and the bundle goes to the existing fragments.
        val isAlreadyAtDestination = destinationId == navController.currentDestination!!.id

        if (!isAlreadyAtDestination) {
            navigateTo(destinationId, withDefaultArguments(bundle), animated)
        } else {
            updateCurrentDestination(withDefaultArguments(bundle))
        }
    }

    /**
     * Checks if this nav host hosts the given fragment.
     *
     * @param fragment The fragment to check
     * @return true if this nav host hosts the fragment, false otherwise
     */
    fun isHostedBy(fragment: Fragment?): Boolean {
        for (hostName in hostList) {
            // initialize = false loads the class without running its static initialisers. A name
            // that does not resolve throws ClassNotFoundException. isInstance(null) is false, so a
            // null fragment is never hosted. The first matching name wins.
            if (Class.forName(hostName, false, NavigationPageFragment::class.java.classLoader).isInstance(fragment)) {
                Logger.debug("${this} hosts $hostList, including $fragment")
                return true
            }
        }
        return false
    }

    /**
     * Resets the navigation state.
     */
    fun resetNavigation() {
        // Before CREATED this does nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            navController.popBackStack(navStartId, false)
        }
    }

    /**
     * Called when the page is selected by the user.
     */
    fun onPageSelectedByUser() {
        val fragment: MainScreenView? = findTopmostPage()
        Logger.tag("NavigationPageFragment").verbose("onPageSelectedByUser with topmost: [%s]", fragment)
        fragment?.clearItems()
    }

    /**
     * Attempts to pop the back stack if possible.
     *
     * @return true if navigation was handled, false otherwise
     */
    fun popBackIfPossible(): Boolean {
        Logger.tag("NavigationPageFragment").debug("popBackIfPossible called")

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            Logger.tag("NavigationPageFragment").warn("popBackIfPossible: Host not initialised, cannot navigate yet")
            return false
        }

        Logger.tag("NavigationPageFragment").debug("popBackIfPossible on [%s] called, destination [%s]", this, navController.currentDestination)

        // The start destination is never popped here. false tells the caller that back was not
        // handled. Otherwise the result of popBackStack() is passed through.
        if (isAtStartDestination()) return false
        return navController.popBackStack()
    }

    /**
     * Pops back to the root of this nav graph.
     */
    fun popToRoot() {
        Logger.tag("NavigationPageFragment").debug("popToRoot on [%s] called", this)

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            Logger.tag("NavigationPageFragment").warn("popToRoot: Host not initialised, cannot navigate yet")
            return
        }

        // At the start destination the first child is reset in place. Elsewhere the stack is
        // popped first, and the reset happens from the back-stack listener.
        if (isAtStartDestination()) {
            val fragment = childFragmentManager.fragments[0]
            if (fragment is ToolbarFirstLevelFragment) {
                fragment.popToTop()
            }
        } else {
            setupBackStackListener()
        }
    }

    /**
     * Creates the content view for this fragment.
     * The actual content is managed by the Navigation Component.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create a layout container for the nested navigation
        val view = CoordinatorLayout(inflater.context)
        view.id = getId()
        return view
    }

    /**
     * Handles visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger.tag("NavigationPageFragment").debug("onHiddenChanged called on [%s] with: hidden = [%s]", this, hidden)

        if (!hidden) {
            val fragment: MainScreenView? = findTopmostPage()
            Logger.tag("NavigationPageFragment").verbose("on visible with topmost: [%s]", fragment)
            // Only becoming visible refreshes the page. Hiding does nothing.
            fragment?.onItemsChanged()
        }
    }

    /**
     * Factory for creating instances of NavigationPageFragment.
     */
    companion object FACTORY {

        /**
         * Creates a new instance with specified navigation parameters.
         *
         * @param navGraphId The navigation graph ID
         * @param navStartId The start destination ID
         * @param initialTabId The initial tab to select
         * @param navHostId The navigation host ID
         * @param hostedClasses Names of the fragment classes hosted by this page
         * @return A new NavigationPageFragment instance
         */
        fun newInstance(
            navGraphId: Int,
            navStartId: Int,
            initialTabId: Int,
            navHostId: Int,
            hostedClasses: ArrayList<String>
        ): NavigationPageFragment {
            return NavigationPageFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the lazy reads above. A mismatch makes ints read as 0
                    // and makes hostList throw on !!.
                    putInt("BUNDLE_KEY_INITIAL_TAB", initialTabId)
                    putInt("BUNDLE_KEY_NAV_GRAPH", navGraphId)
                    putInt("BUNDLE_KEY_NAV_START", navStartId)
                    putInt("BUNDLE_KEY_NAV_HOST_ID", navHostId)
                    putStringArrayList("BUNDLE_KEY_HOST_CHECK", hostedClasses)
                }
            }
        }

        /**
         * Creates a new instance with default tab selection.
         *
         * @param navGraphId The navigation graph ID
         * @param navStartId The start destination ID
         * @param navHostId The navigation host ID
         * @param hostedClasses Names of the fragment classes hosted by this page
         * @return A new NavigationPageFragment instance
         */
        fun newInstanceDefaultTab(
            navGraphId: Int,
            navStartId: Int,
            navHostId: Int,
            hostedClasses: ArrayList<String>
        ): NavigationPageFragment {
            // 0 is the same value that applyInitialTab treats as "no tab".
            return newInstance(navGraphId, navStartId, 0, navHostId, hostedClasses)
        }
    }
}
