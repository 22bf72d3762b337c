/*
 * Supplies default SearchQueryListener behaviour: query changes return true and submissions are
 * ignored.
 */
package app.ui

import de.calteto.android.appbase.ui.fragment.ViewBindingFragment

abstract class ModuleListenerFragment : ViewBindingFragment(), SearchQueryListener {

    override fun onQueryChanged(moduleKey: String): Boolean {
        return true
    }

    override fun onQuerySubmitted(moduleKey: String) {
    }
}
