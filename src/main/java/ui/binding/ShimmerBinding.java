/*
 * Binds a FrameLayout root containing one required ShimmerFrameLayout, with container and root
 * being the same FrameLayout. inflate creates the tree detached, adds it to parent only when
 * asked, and then binds the new root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.Strings;
import app.resources.Styles;

public final class ShimmerBinding implements ViewBinding {
    public final FrameLayout container;
    public final ShimmerFrameLayout shimmerLayout;
    private final FrameLayout root;

    private ShimmerBinding(FrameLayout root, FrameLayout container, ShimmerFrameLayout shimmerLayout) {
        this.root = root;
        this.container = container;
        this.shimmerLayout = shimmerLayout;
    }

    public static ShimmerBinding bind(View rootView) {
        // The cast runs before the lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when the shimmer layout is present.
        FrameLayout container = (FrameLayout) rootView;
        int id = Strings.shimmer_layout;
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout != null) {
            // The same FrameLayout is passed as both root and container.
            return new ShimmerBinding(container, container, shimmerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params here, and it must be non-null when attachToRoot is
        // true.
        View root = inflater.inflate(Styles.shimmer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
