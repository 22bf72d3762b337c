/*
 * Inflates or binds the Styles.linear_image layout, whose LinearLayout root must contain an
 * ImageView with id Strings.linear_image. inflate creates the view tree and delegates to bind.
 * bind resolves the image and wraps the root, container and image, where root and container are
 * the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class LinearImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  private LinearImageBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout container, @NonNull final ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while attach is false lets the inflater apply the parent's layout parameters
    // without adding the view. The view is added only on request, and then parent must not be
    // null.
    View root = inflater.inflate(Styles.linear_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearImageBinding bind(@NonNull final View rootView) {
    final LinearLayout container = (LinearLayout) rootView;

    String missingId;
    // With a single required child, the id is used directly instead of being tracked in a
    // variable.
    final ImageView image = ViewBindings.findChildViewById(rootView, Strings.linear_image);
    if (image == null) {
      missingId = rootView.getResources().getResourceName(Strings.linear_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LinearImageBinding((LinearLayout) rootView, container, image);
  }
}
