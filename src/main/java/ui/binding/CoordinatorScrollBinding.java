/*
 * Binds the coordinator_scroll layout: a CoordinatorLayout root holding a NestedScrollView, an
 * ImageView and two included sections. bind casts the root, finds the two plain children, then
 * finds the header and footer views. It wraps each of those in its own binding class, so their
 * inner views are reached through headerBinding and footerBinding. A missing id stops the lookups
 * and throws with that id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScrollBinding implements ViewBinding {
  private final CoordinatorLayout root;

  /**
   * This refers to the same view as the private root field.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final NestedScrollView nestedScrollView;

  public final ImageView imageView;

  public final ViewRootBinding headerBinding;

  public final AppBarFragmentBinding footerBinding;

  private CoordinatorScrollBinding(CoordinatorLayout root, CoordinatorLayout coordinatorLayout,
      NestedScrollView nestedScrollView, ImageView imageView, ViewRootBinding headerBinding,
      AppBarFragmentBinding footerBinding) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
    this.nestedScrollView = nestedScrollView;
    this.imageView = imageView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static CoordinatorScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoordinatorScrollBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header view is passed to ViewRootBinding.bind only after it was found. Any lookups
      // inside the header are then that class's concern.
      ViewRootBinding headerBinding1 = ViewRootBinding.bind(headerBinding);

      id = R.id.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer is bound the same way as the header, through AppBarFragmentBinding.bind, after
      // its own null check.
      AppBarFragmentBinding footerBinding1 = AppBarFragmentBinding.bind(footerBinding);

      return new CoordinatorScrollBinding((CoordinatorLayout) rootView, coordinatorLayout,
          nestedScrollView, imageView, headerBinding1, footerBinding1);
    }
    // id holds whichever of nested_scroll_view, image_view, header or footer failed first, in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
