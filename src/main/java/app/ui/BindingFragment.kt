/*
 * Inflates a ScreenBinding as the fragment's view and sends clicks on the header's second text and
 * on the title to a "show all" hook that subclasses implement. The binding exists only from
 * onCreateView until onDestroyView. Visibility changes are passed on to updateFavoriteState.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding.ScreenBinding
import app.listeners.VisibilityListener
import logging.Logger2

abstract class BindingFragment : BaseModuleFragment(), VisibilityListener {

    /**
     * Backing field, null before onCreateView and again after onDestroyView.
     */
    private var _binding: ScreenBinding? = null

    /**
     * Throws NullPointerException whenever _binding is null, so use it only while the view exists.
     */
    protected val binding: ScreenBinding
        get() = _binding!!

    protected abstract fun showAll()

    /**
     * @param view underlying view in lambda
     */
    protected open fun onShowAllClicked(view: View) {
        Logger2.verbose("showAll called on [%s]", javaClass.simpleName)
        // refreshSelf runs before the subclass's showAll.
        refreshSelf()
        showAll()
    }

    override fun onVisibilityChanged(screenVisible: Boolean) {
        updateFavoriteState(screenVisible)
    }

    /**
     * Final, so every subclass shows the same ScreenBinding layout; attachToParent is false
     * because the fragment framework adds the returned view to the container itself.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared after super so the binding does not outlive the view while the fragment instance
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            headerBar.secondText.setOnClickListener { onShowAllClicked(it) }
            titleView.setOnClickListener { onShowAllClicked(it) }
        }
    }

}
