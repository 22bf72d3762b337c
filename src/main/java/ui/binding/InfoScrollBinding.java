/*
 * Binds a ScrollView root that holds one required text view, exposed as label. inflate builds a
 * detached view tree, adds it to parent only when asked, and then runs bind on the new root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class InfoScrollBinding implements ViewBinding {
    public final AppCompatTextView label;
    private final ScrollView root;

    private InfoScrollBinding(ScrollView root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    /**
     * The ScrollView cast runs only after the label is found, so a missing label is reported by ID
     * even when the root is of another type.
     */
    public static InfoScrollBinding bind(View rootView) {
        int id = Strings.info_scroll_label;
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            return new InfoScrollBinding((ScrollView) rootView, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static InfoScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing parent with attachToRoot false lets parent supply layout params while attachment
        // is left to the addView below. The bound view is therefore the layout's own root.
        View root = inflater.inflate(Styles.info_scroll, parent, false);
        // parent must be non-null whenever attachToRoot is true.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}
