/*
 * Binds a RelativeLayout that nests two other bindings, a TextOnlyBinding header and a
 * RestoreSwitchBinding switch block, plus a required footer text view. Each nested binding is
 * built as soon as its child view is found. As a result, the nested classes' own checks run before
 * the footer lookup here. inflate builds the tree detached, adds it to parent only when asked, and
 * then binds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class SwitchGroupBinding implements ViewBinding {
    public final TextOnlyBinding header;
    private final RelativeLayout root;
    public final RestoreSwitchBinding switchBlock;
    public final TextView footerText;

    private SwitchGroupBinding(RelativeLayout root, TextOnlyBinding header, RestoreSwitchBinding switchBlock, TextView footerText) {
        this.root = root;
        this.header = header;
        this.switchBlock = switchBlock;
        this.footerText = footerText;
    }

    public static SwitchGroupBinding bind(View rootView) {
        int id = Strings.switch_group_header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // TextOnlyBinding.bind casts the header view to TextView, so the header child must
            // itself be a TextView.
            TextOnlyBinding bindHeader = TextOnlyBinding.bind(header);
            id = Strings.switch_group_switch_block;
            View switchBlock = ViewBindings.findChildViewById(rootView, id);
            if (switchBlock != null) {
                // If the switch block lacks its switch, RestoreSwitchBinding.bind throws naming
                // Strings.restore_switch, and the footer here is never searched for.
                RestoreSwitchBinding bindSwitchBlock = RestoreSwitchBinding.bind(switchBlock);
                id = Strings.switch_group_footer;
                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (footerText != null) {
                    // The RelativeLayout cast runs last, after all children and nested bindings
                    // are in place.
                    return new SwitchGroupBinding((RelativeLayout) rootView, bindHeader, bindSwitchBlock, footerText);
                }
            }
        }
        // id holds the ID of whichever of this class's own lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SwitchGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent must be non-null when attachToRoot is true.
        View root = inflater.inflate(Styles.switch_group, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
