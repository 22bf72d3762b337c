/*
 * Binds the Styles.shimmer_frame layout, a FrameLayout root holding one ShimmerFrameLayout with id
 * Strings.shimmer. inflate builds the tree and delegates to bind. bind casts the root, requires
 * the shimmer child and throws a NullPointerException naming its resource if the child is absent.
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

public final class ShimmerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root once and passes it for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerFrameBinding(@NonNull final FrameLayout rootView,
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
  public static ShimmerFrameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached and then added only on request, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(Styles.shimmer_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerFrameBinding bind(@NonNull final View rootView) {
    final FrameLayout container = (FrameLayout) rootView;

    String missingId;
    // With one required child, the id is used directly rather than tracked in a variable.
    final ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, Strings.shimmer);
    if (shimmer == null) {
      missingId = rootView.getResources().getResourceName(Strings.shimmer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ShimmerFrameBinding((FrameLayout) rootView, container, shimmer);
  }
}
