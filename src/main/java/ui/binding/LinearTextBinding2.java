/*
 * Wraps a LinearLayout root and its required title text view. contentLayout and root are the same
 * LinearLayout object. Only bind is offered, so the layout has to be inflated elsewhere before
 * this binding is created.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;

public final class LinearTextBinding2 implements ViewBinding {
    public final LinearLayout contentLayout;
    public final TextView titleText;
    private final LinearLayout root;

    private LinearTextBinding2(LinearLayout root, LinearLayout contentLayout, TextView titleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    public static LinearTextBinding2 bind(View rootView) {
        // The cast runs before the title lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when the title is present.
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id = Strings.linear_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            return new LinearTextBinding2((LinearLayout) rootView, contentLayout, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
