/*
 * Base for pager pages that, on each resume, open the screen for their listType when they are
 * resumed and are the active fragment.
 */
package app.ui

import app.instrument.ViewStateImpl
import app.screens.ScreenRegistry
import modules.ModuleInfo as ViewState
import de.calteto.android.appbase.ui.fragment.BaseMediaFragment
import timber.log.Timber

abstract class ContentScreenFragment :
    BaseMediaFragment(),
    ScrollableListContract,
    MainScreenView {

    override fun clearItems() {
        Timber.tag("ContentScreenFragment").d("onScreenSelectedByUser called on [%s]", this)
        if (isResumed && NavigationUtils.isActiveFragment(this)) {
            ScreenRegistry.openScreen(requireContext(), listType)
        }
    }

    override fun onItemsChanged() {
        super<MainScreenView>.onItemsChanged()
    }

    override fun scrollToTop() { /* no-op */
    }

    override fun getViewState(): ViewState = ViewStateImpl("unknown", false)

    override fun onResume() {
        super.onResume()

        // Runs the resumed and active check on every resume, so returning to a page reopens its
        // screen.
        clearItems()
    }
}
