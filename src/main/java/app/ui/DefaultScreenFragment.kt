/*
 * Base for screens that open their Screen once the navigation host is showing a known destination.
 * The check runs on the first resume after each start; onStop re-arms it. openScreen can be
 * overridden to change how the screen is shown.
 */
package app.ui

import app.tracking.Screen
import app.screens.ScreenRegistry
import timber.log.Timber
import androidx.navigation.Navigation

abstract class DefaultScreenFragment :
    InsetsFragment(),
    MainScreenView {

    private var firstResume = true

    protected open val isNavHostReady: Boolean
        get() {
            // Any IllegalStateException, such as having no view or no nav controller, is treated
            // as not ready.
            var isActive = false
            try {
                val view = requireView()
                val navController = Navigation.findNavController(view)
                val destinationId = navController.currentDestination!!.id
                isActive = NavigationUtils.isNavigationDestination(destinationId)
            } catch (ignored: IllegalStateException) {
            }
            return isActive
        }

    override fun clearItems() {
        Timber.tag("DefaultScreenFragment").d("onScreenSelectedByUser called on [%s]", this)
        if (isResumed) {
            showScreenIfReady()
        }
    }

    override fun onItemsChanged() {
        super<MainScreenView>.onItemsChanged()
    }

    private fun showScreenIfReady() {
        val screen = listType

        if (screen != null && isNavHostReady) {
            openScreen(screen)
        }
    }

    override fun onResume() {
        super.onResume()

        // If the nav host is not ready, the flag stays true, so a later resume tries again.
        if (firstResume && isNavHostReady) {
            firstResume = false
            onItemsChanged()
            clearItems()
        }
    }

    override fun onStop() {
        super.onStop()
        // Re-arms the first-resume check so the screen is opened again after the next start.
        firstResume = true
    }

    /**
     * The Screen is looked up from this fragment's class.
     */
    override fun getListType(): Screen? = ScreenRegistry.getScreenFromClass(this)

    /**
     * This is called from [showScreenIfReady].
     */
    protected open fun openScreen(screen: Screen) {
        ScreenRegistry.openScreen(requireActivity(), screen)
    }
}
