/*
 * Common base for the app's bottom sheets. On attach it hands the application's component to
 * injectComponent, which subclasses override to get their fields injected. On create it sets a
 * no-title style with the bottom sheet theme. A shown flag makes sure one instance is shown at
 * most once until it is dismissed.
 */
package sheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import app.base.BaseApplication as AppBaseApplication
import app.base.ComponentInterface
import app.resources.DimenIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.Logger2 as Logger

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    open fun injectComponent(component: ComponentInterface) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        injectComponent((requireActivity().application as AppBaseApplication).component)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @StyleRes val themeRes: Int = DimenIds.bottomSheetTheme
        setStyle(STYLE_NO_TITLE, themeRes)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        shown = false

        Logger.instance.info("onDismiss: ")
    }

    /**
     * Set by show or showNow and reset in onDismiss; while it is true, further show calls do
     * nothing.
     */
    private var shown = false

    // Prevents showing the same sheet multiple times
    override fun show(manager: FragmentManager, tag: String?) {
        if (!shown) {
            shown = true
            super.show(manager, tag)
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!shown) {
            shown = true
            super.showNow(manager, tag)
        }
    }
}
