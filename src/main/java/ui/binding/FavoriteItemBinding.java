/*
 * Binds the favorite_item layout, a ConstraintLayout row with title, subtitle and duration texts,
 * an image, an icon, a check box, a frame and a FavoriteButton. inflate creates the view tree,
 * with a one-argument overload for callers that have no parent, and passes it to bind. bind
 * resolves nine child ids in a fixed order and builds the binding only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first id that failed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.calteto.android.appbase.ui.views.FavoriteButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FavoriteItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView titleText;

  public final FrameLayout frame;

  public final AppCompatCheckBox checkBox;

  /**
   * This is the root itself, set by casting rootView. It is not a child found by id.
   */
  public final ConstraintLayout container;

  /**
   * Unlike container, this is a separate ConstraintLayout inside the root, found through
   * item_content.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView imageView;

  public final FavoriteButton favoriteButton;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView durationText;

  private FavoriteItemBinding(ConstraintLayout root, AppCompatTextView titleText, FrameLayout frame,
      AppCompatCheckBox checkBox, ConstraintLayout container, ConstraintLayout contentLayout,
      AppCompatImageView imageView, FavoriteButton favoriteButton,
      AppCompatTextView subtitleText, AppCompatImageView iconImage,
      AppCompatTextView durationText) {
    this.root = root;
    this.titleText = titleText;
    this.frame = frame;
    this.checkBox = checkBox;
    this.container = container;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.favoriteButton = favoriteButton;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.durationText = durationText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, and
   * nothing is attached. The caller must add getRoot() to a container itself.
   */
  public static FavoriteItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FavoriteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the add happens on the next
    // line, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FavoriteItemBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // The nine lookups run from item_title to item_duration. When several views are absent, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.item_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.item_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This happens after
      // item_title, item_frame and item_check_box were already found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.item_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_favorite_button;
      // The lookup's result type is inferred from the variable. A view with this id that is not a
      // FavoriteButton fails with ClassCastException at this assignment rather than returning
      // null.
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_duration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The same rootView is passed as root and as container.
      return new FavoriteItemBinding((ConstraintLayout) rootView, titleText, frame, checkBox,
          container, contentLayout, imageView, favoriteButton, subtitleText, iconImage,
          durationText);
    }
    // Turns the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
