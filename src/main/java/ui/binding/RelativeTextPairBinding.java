/*
 * Binds a RelativeLayout root to its title and subtitle text children. bind looks up title first
 * and reports the first absent child by resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;

public final class RelativeTextPairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * bind passes the same object as both rootView and container, and container comes last in the
   * parameter list.
   */
  private RelativeTextPairBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView title, @NonNull final TextView subtitle,
      @NonNull final RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeTextPairBinding bind(@NonNull final View rootView) {
    String missingId;
    int id = Strings.pair_title;
    final TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = Strings.pair_subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle != null) {
        // The RelativeLayout cast is reached only after both children are found, so a wrongly
        // typed root raises ClassCastException only when both ids are present. The single cast
        // result fills both root and container.
        final RelativeLayout container = (RelativeLayout) rootView;
        return new RelativeTextPairBinding(container, title, subtitle, container);
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
