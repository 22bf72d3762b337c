/*
 * Wraps a layout whose root is a ScrollView and which exposes no child views, so binding reduces
 * to a null check and a cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import app.resources.Styles;

public final class ScrollViewBinding2 implements ViewBinding {
    private final ScrollView rootView;

    private ScrollViewBinding2(ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ScrollViewBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(Styles.scrollView2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Rejects null with a NullPointerException carrying the parameter name, and throws
     * ClassCastException at the cast when the root is not a ScrollView.
     */
    public static ScrollViewBinding2 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ScrollView view = (ScrollView) rootView;

        return new ScrollViewBinding2(view);
    }
}
