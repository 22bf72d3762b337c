/*
 * Binds a ScrollView root with one required AppCompatTextView label. inflate creates the tree
 * without attaching it, adds it to parent only when asked, and then binds the new root.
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

public final class TextScrollBinding implements ViewBinding {
    public final AppCompatTextView label;
    private final ScrollView root;

    private TextScrollBinding(ScrollView root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    public static TextScrollBinding bind(View rootView) {
        int id = Strings.text_scroll_label;
        // The label is found before the root is cast, so a missing label is reported by ID rather
        // than by a cast failure.
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            return new TextScrollBinding((ScrollView) rootView, label);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TextScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params here, and it must be non-null when attachToRoot is
        // true.
        View root = inflater.inflate(Styles.text_scroll, parent, false);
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
