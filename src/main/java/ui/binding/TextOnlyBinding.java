/*
 * Wraps a view that is itself a TextView, exposing it as both root and textView without any child
 * lookup.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
    public final TextView textView;
    private final TextView root;

    private TextOnlyBinding(TextView rootView, TextView textView) {
        this.root = rootView;
        this.textView = textView;
    }

    public static TextOnlyBinding bind(View rootView) {
        // A null root throws NullPointerException with the message "rootView". A non-TextView root
        // throws ClassCastException at the cast.
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new TextOnlyBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }
}
