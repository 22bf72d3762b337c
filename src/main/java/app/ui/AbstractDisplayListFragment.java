/*
 * Forwards watched selections to the list adapter, but only while the module is shown as a list.
 */
package app.ui;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;

public abstract class AbstractDisplayListFragment extends BaseModuleFragment {

    @Override
    protected Observer createWatchObserver() {

        // Each emitted value is cast to a Pair whose first element must be a MediaIdentifier and
        // whose second must be a String; any other type fails with ClassCastException.
        return (given) -> {
            Pair selection = (Pair) given;
            handleSelection(selection);
        };
    }

    private void handleSelection(Pair selection) {
        // Does nothing while the adapter is unset, or for any display type other than LIST or
        // NUMBERED_LIST, such as CAROUSEL.
        if (adapter != null && (displayType == DisplayType.LIST || displayType == DisplayType.NUMBERED_LIST)) {
            adapter.onMediaLoaded((MediaIdentifier) selection.first, (String) selection.second);
        }
    }
}
