/*
 * Wraps a FrameLayout root and its required SilentRestoreSwitch child, with container and root
 * being the same FrameLayout. Only bind is offered. SwitchGroupBinding calls it to build its
 * nested switch block.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.SilentRestoreSwitch;
import app.resources.Strings;

public final class RestoreSwitchBinding implements ViewBinding {
    public final FrameLayout container;
    public final SilentRestoreSwitch restoreSwitch;
    private final FrameLayout root;

    private RestoreSwitchBinding(FrameLayout root, SilentRestoreSwitch restoreSwitch, FrameLayout container) {
        this.root = root;
        this.restoreSwitch = restoreSwitch;
        this.container = container;
    }

    public static RestoreSwitchBinding bind(View rootView) {
        int id = Strings.restore_switch;
        SilentRestoreSwitch restoreSwitch = (SilentRestoreSwitch) ViewBindings.findChildViewById(rootView, id);
        if (restoreSwitch != null) {
            // The cast runs only after the switch is found, so a missing switch is reported by ID
            // even if the root is not a FrameLayout. The single cast result is then stored as both
            // root and container.
            FrameLayout container = (FrameLayout) rootView;
            return new RestoreSwitchBinding(container, restoreSwitch, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
