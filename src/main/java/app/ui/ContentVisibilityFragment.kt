/*
 * Shows or hides the fragment's root view and reports each change to one listener registered
 * through render. The report carries this fragment's getViewState() and the new ViewMode. A call
 * that finds no view, or finds it already in the requested state, changes nothing and reports
 * nothing. The listener is dropped in onDestroy.
 */
package app.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.view.isGone
import androidx.core.view.isVisible
import de.calteto.android.appbase.ui.fragment.BaseMediaFragment
import app.listeners.ItemClickListener
import app.view.state.LoadingView
import app.view.state.LoadingView.ViewMode

abstract class ContentVisibilityFragment : BaseMediaFragment(), LoadingView {

    private var visibilityController: ItemClickListener? = null

    open fun hideContent() {
        // The view != null check comes first because requireView throws when there is no view.
        if (view != null && !requireView().isGone) {
            requireView().visibility = GONE
            notifyVisibility(ViewMode.HIDDEN)
        }
    }

    fun notifyVisibility(visibility: ViewMode) {
        // Does nothing while no listener is registered.
        visibilityController?.let {
            it.onItemClick(getViewState(), visibility)
        }
    }

    open fun showContent() {
        if (view != null && !requireView().isVisible) {
            requireView().visibility = VISIBLE
            notifyVisibility(ViewMode.CONTENT)
        }
    }

    override fun onDestroy() {
        visibilityController = null
        super.onDestroy()
    }

    /**
     * A later call replaces the listener, and passing null unregisters it.
     */
    final override fun render(listener: ItemClickListener?) {
        this.visibilityController = listener
    }
}
