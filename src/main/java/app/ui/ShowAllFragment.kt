/*
 * Inflates a screen section that fills the width inside a FlexboxLayout parent. Clicking either
 * the header's second text or the title refreshes the section and asks the subclass to reload its
 * items. Visibility changes update the favorite state.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.VisibilityListener
import com.google.android.flexbox.FlexboxLayout
import ui.binding.ScreenBinding
import timber.log.Timber

abstract class ShowAllFragment :
    ContentVisibilityFragment(),
    VisibilityListener {

    private var _binding: ScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    protected val binding: ScreenBinding get() = _binding!!

    override fun onVisibilityChanged(visible: Boolean) {
        updateFavoriteState(visible)
    }

    protected open fun onShowAllClicked(view: View) {
        Timber.d("showAll called on [%s]", javaClass.simpleName)
        refreshSelf()
        reloadItems()
    }

    protected abstract fun reloadItems()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScreenBinding.inflate(inflater, container, false)
        // Flexbox layout params fill the parent's width and wrap the content's height.
        val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = params
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header's second text and the title both run the same show-all handler.
        binding.headerBar.secondText.setOnClickListener(this::onShowAllClicked)
        binding.titleView.setOnClickListener(this::onShowAllClicked)
    }
}
