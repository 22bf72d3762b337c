/*
 * Binds the Styles.shimmer_frame_layout layout in the same shape as ShimmerFrameBinding: a
 * FrameLayout root that must hold a ShimmerFrameLayout with id Strings.shimmer. inflate builds the
 * tree and delegates to bind. bind fails with a NullPointerException naming the shimmer resource
 * if that child is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.Strings;
import app.resources.Styles;

public final class ShimmerFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, exposed publicly while the root is reached through
   * getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerFrameLayoutBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout container, @NonNull final ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.container = container;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerFrameLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Only the layout resource differs from ShimmerFrameBinding.inflate. The view is added to
    // parent only on request, which then needs a non-null parent.
    View root = inflater.inflate(Styles.shimmer_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerFrameLayoutBinding bind(@NonNull final View rootView) {
    // The cast runs before the lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before the shimmer id is checked.
    final FrameLayout container = (FrameLayout) rootView;

    String missingId;
    final ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, Strings.shimmer);
    if (shimmer == null) {
      missingId = rootView.getResources().getResourceName(Strings.shimmer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ShimmerFrameLayoutBinding((FrameLayout) rootView, container, shimmer);
  }
}
