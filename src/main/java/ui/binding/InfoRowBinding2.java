/*
 * Wraps an existing row view tree. Its only entry point is bind, which takes a view the caller has
 * already built. It uses the divider, row_icon, row_title and row_subtitle ids that
 * ActionButtonRowBinding also reads, plus trailing_icon, and stores the root as both root and
 * contentLayout. The first id that cannot be found is named in a NullPointerException.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final View divider;

  public final AppCompatImageView leadingIcon;

  /**
   * Holds the same object as root, set by casting rather than by an id.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView trailingIcon;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  private InfoRowBinding2(ConstraintLayout root, View divider, AppCompatImageView leadingIcon,
      ConstraintLayout contentLayout, AppCompatImageView trailingIcon, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.root = root;
    this.divider = divider;
    this.leadingIcon = leadingIcon;
    this.contentLayout = contentLayout;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static InfoRowBinding2 bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The row_icon view is stored as leadingIcon, to set it apart from the trailing_icon view on
      // the other side.
      id = R.id.row_icon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here. This happens after
      // divider and row_icon were found and before the last three lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.row_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast a second time for root, so root and contentLayout end up the same view.
      return new InfoRowBinding2((ConstraintLayout) rootView, divider, leadingIcon, contentLayout,
          trailingIcon, titleText, subtitleText);
    }
    // id is still the one from the failed lookup, which makes the message point at the view absent
    // from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
