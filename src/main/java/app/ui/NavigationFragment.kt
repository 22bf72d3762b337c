/*
 * Provides a NavHostFragment whose graph id comes from the argument "BUNDLE_KEY_NAV_GRAPH". In
 * onViewCreated it sets that graph, using the fragment's arguments, or an empty Bundle, as start
 * arguments. This happens only when the controller has no current destination, so a restored back
 * stack is not reset. When the graph is set here, every destination change is logged together with
 * the current child fragments.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import logging.Logger2

open class NavigationFragment : NavHostFragment() {

    /**
     * Lazy, so the arguments are read on first use. requireArguments throws when none are set, and
     * getInt yields 0 if the key is missing.
     */
    private val navGraphId by lazy {
        requireArguments().getInt("BUNDLE_KEY_NAV_GRAPH")
    }

    private fun setupNavController(withDefaultArguments: Bundle) {
        navController.setGraph(navGraphId, withDefaultArguments)
        // The listener is added only together with setGraph, so a controller that already has a
        // destination gets no logging listener.
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            logDestinationChanged(this@NavigationFragment, controller, destination, arguments)
        }
    }

    private fun logDestinationChanged(
        navigationFragment: NavigationFragment,
        navController: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        Logger2.tag("NavigationFragment").verbose(
            "onDestinationChanged to [%s], fragments = [%s]", destination, navigationFragment.childFragmentManager.fragments
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val withDefaultArguments = withDefaultArguments(arguments)
        initNavGraph(withDefaultArguments)
    }

    protected fun initNavGraph(withDefaultArguments: Bundle) {
        if (navController.currentDestination == null) {
            setupNavController(withDefaultArguments)
        }
    }

    protected fun withDefaultArguments(arguments: Bundle?): Bundle {
        // Null arguments become an empty Bundle, so setGraph always receives a non-null Bundle.
        return arguments ?: Bundle()
    }

}
