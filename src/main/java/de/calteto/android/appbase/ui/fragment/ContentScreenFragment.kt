/*
 * Tracks whether a screen selection still needs handling. The flag starts true and is set back to
 * true on stop or by resetScreenSelection. onResume consumes it and calls clearItems, which, only
 * while resumed, asks ScreenRegistry to open the screen for listType when this fragment is the
 * active one and its page listener exists but is disabled. onItemClick reports the activity as
 * fully drawn for the first non-ad module shown in CONTENT mode, guarded by a companion flag
 * shared by all instances. onRestoreState selects a saved tab in a parent ContentPagerFragment.
 */
package de.calteto.android.appbase.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import app.ui.ContentPagerFragment
import app.ui.NavigationUtils
import app.ui.MainScreenView
import app.ui.ScrollableListContract
import app.listeners.StateListener
import logging.Logger2
import modules.ModuleInfo as ModuleType
import app.screens.ScreenRegistry
import app.view.state.LoadingView.ViewMode

/**
 * Base fragment for screens that host a list of content modules.
 */
abstract class ContentScreenFragment : ScrollableListFragment(), ScrollableListContract, MainScreenView, StateListener {

    /**
     * True while a selection still needs handling; cleared when the screen is opened or when
     * onResume consumes it, and set again in onStop.
     */
    private var screenSelectionPending = true

    private fun showAdIfNeeded() {
        if (NavigationUtils.isActiveFragment(this)) {
            val listener = pageListener
            // A null listener skips the call; only a listener that exists and is disabled leads to
            // opening the screen.
            if (listener != null && !listener.isEnabled) {
                ScreenRegistry.openScreen(requireActivity(), listType)
                markScreenOpened()
            }
        }
    }

    private fun markScreenOpened() {
        screenSelectionPending = false
    }

    /**
     * Selects the initial tab in the enclosing [ContentPagerFragment], if there is one.
     */
    override fun onRestoreState(savedInstanceState: Bundle) {
        val parent = parentFragment
        if (parent is ContentPagerFragment) {
            // getInt returns 0 when the key is absent, so tab 0 is selected in that case.
            val initialTabIndex: Int = savedInstanceState.getInt("BUNDLE_KEY_INITIAL_TAB")
            parent.selectTab(initialTabIndex)
        }
    }

    override fun clearItems() {
        Logger2.tag("ContentScreenFragment").v("onScreenSelectedByUser called on [%s]", this)
        if (isResumed) {
            // Only react while this screen is resumed
            showAdIfNeeded()
        }
    }

    fun resetScreenSelection() {
        screenSelectionPending = true
    }

    override fun onItemsChanged() {
        // The qualified super picks the MainScreenView implementation among the supertypes.
        super<MainScreenView>.onItemsChanged()
    }

    /**
     * Reports the first real [ModuleType] to be drawn
     */
    override fun onItemClick(moduleType: ModuleType, visibility: ViewMode) {
        super.onItemClick(moduleType, visibility)

        // Example: an ad module in CONTENT mode is skipped, and the next non-ad CONTENT module
        // sets the flag and reports.
        if(visibility == ViewMode.CONTENT && !moduleType.isAd && !fullyDrawnReported) {
            fullyDrawnReported = true
            Logger2.tag("ContentScreenFragment").d("Fully drawn content module: [%s]", moduleType)
            try {
                // reportFullyDrawn can throw SecurityException; it is caught and logged so the
                // draw callback completes.
                requireActivity().reportFullyDrawn()
            }catch (e: SecurityException) {
                Logger2.tag("ContentScreenFragment").warn(e, "reportFullyDrawn failed, ignoring")
            }
        }
    }

    override fun scrollToTop() {
        ObjectAnimator.ofInt(view, "scrollY", 0).setDuration(1000).start()
    }

    override fun onResume() {
        super.onResume()

        if (screenSelectionPending) {
            // The flag is cleared before clearItems runs, so one resume handles the selection at
            // most once.
            screenSelectionPending = false
            clearItems()
        }
    }

    override fun onStop() {
        super.onStop()
        screenSelectionPending = true
    }

    companion object {
        // Shared by all content screens, so only the first drawn content module is reported
        private var fullyDrawnReported = false
    }
}
