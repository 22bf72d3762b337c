/*
 * Creates snackbars with shared styling. makeFromResource resolves a string resource and delegates
 * to make. make caps the inline action width from a dimension resource, anchors the snackbar to a
 * bottom navigation view found under the given view, and limits the message's line count from an
 * integer resource.
 */
package dialogs

import android.view.View
import android.widget.TextView
import app.resources.Dimens
import app.resources.Plurals
import app.resources.Strings
import app.widget.HeaderBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

abstract class Snackbars {
    companion object {

        @JvmStatic
        fun makeFromResource(view: View, resId: Int, duration: Int): Snackbar {
            return make(view, view.getResources().getString(resId), duration)
        }

        @JvmStatic
        fun make(view: View, text: String, duration: Int): Snackbar {
            return with(
                Snackbar.make(view, text, duration)
                    .setMaxInlineActionWidth(view.getResources().getDimension(Dimens.snackbar_max_inline_action_width).toInt()),
            ) {
                // Keep the snackbar above the bottom navigation when one is present.
                view.findViewById<BottomNavigationView>(Strings.bottom_navigation)?.also { anchorView ->
                    this.setAnchorView(anchorView)
                }
                // this.view is the snackbar's own layout, not the view argument; the null-safe
                // lookup leaves a layout without that text view unchanged.
                this.view.findViewById<TextView>(HeaderBinding.snackbar_text)?.apply {
                    maxLines = view.getResources().getInteger(Plurals.snackbar_max_lines)
                }
                // Returns the configured snackbar so callers can chain calls such as setAction.
                this
            }
        }
    }
}
