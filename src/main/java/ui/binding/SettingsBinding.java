/*
 * Binds a CoordinatorLayout screen made of a scroll container, a header and a toolbar section,
 * each wrapped in its own nested binding, plus a text switch and a summary text. bind checks them
 * in that order and builds each nested binding as soon as its view is found. It throws for the
 * first missing ID. inflate builds the tree detached, adds it to parent only when asked, and then
 * binds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.settings.SettingsItemTextSwitch;
import app.resources.Strings;
import app.resources.Styles;

public final class SettingsBinding implements ViewBinding {
    /**
     * Built by ConstraintSeekBinding.bind from the header child view.
     */
    public final ConstraintSeekBinding header;
    /**
     * Built by ToolbarBinding.bind from the child whose ID is Strings.toolbar, the same toolbar ID
     * that WebProgressBinding looks up.
     */
    public final ToolbarBinding section;
    public final TextView summaryText;
    public final SettingsItemTextSwitch toggle;
    private final CoordinatorLayout root;
    public final ScrollView scrollContainer;

    private SettingsBinding(CoordinatorLayout root, ScrollView scrollContainer, ConstraintSeekBinding header, ToolbarBinding section, SettingsItemTextSwitch toggle, TextView summaryText) {
        this.root = root;
        this.scrollContainer = scrollContainer;
        this.header = header;
        this.section = section;
        this.toggle = toggle;
        this.summaryText = summaryText;
    }

    /**
     * id follows each required lookup, so the exception names the first missing view. For example,
     * if the scroll container and header exist but the toolbar does not,
     * ConstraintSeekBinding.bind has already run on the header and the message names
     * Strings.toolbar.
     */
    public static SettingsBinding bind(View rootView) {
        int id = Strings.settings_scroll;
        ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer != null) {
            id = Strings.settings_header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The nested binding is created before the later lookups, so its own work on the
                // header happens even if a later view turns out to be missing.
                ConstraintSeekBinding bindHeader = ConstraintSeekBinding.bind(header);
                id = Strings.toolbar;
                View section = ViewBindings.findChildViewById(rootView, id);
                if (section != null) {
                    ToolbarBinding bindSection = ToolbarBinding.bind(section);
                    id = Strings.settings_toggle;
                    SettingsItemTextSwitch toggle = (SettingsItemTextSwitch) ViewBindings.findChildViewById(rootView, id);
                    if (toggle != null) {
                        id = Strings.settings_summary;
                        TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (summaryText != null) {
                            // rootView is cast to CoordinatorLayout only at the end, after every
                            // required child is found.
                            return new SettingsBinding((CoordinatorLayout) rootView, scrollContainer, bindHeader, bindSection, toggle, summaryText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent, which must be non-null when attachToRoot is
        // true, supplies layout params and the optional addView.
        View root = inflater.inflate(Styles.settings, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
