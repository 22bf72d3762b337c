/*
 * Binds the action_card layout, whose root is a ConstraintLayout holding art and icon images, a
 * divider, an action button and two text views. inflate creates the view tree and passes it to
 * bind. bind checks every required child in a fixed order. The first id that resolves to null ends
 * the lookups and is reported by resource name in a NullPointerException. On success all
 * references go to the private constructor and stay fixed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionCardBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatImageView artImage;

  public final View divider;

  public final MaterialButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * This is the root itself, not a child view, so it and getRoot() return the same object.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  private ActionCardBinding(ConstraintLayout root, AppCompatImageView artImage, View divider,
      MaterialButton actionButton, AppCompatTextView titleText, AppCompatTextView subtitleText,
      ConstraintLayout contentLayout, AppCompatImageView iconImage) {
    this.root = root;
    this.artImage = artImage;
    this.divider = divider;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is done explicitly
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionCardBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // Lookup order is art_image, divider, action_button, action_title, action_subtitle, card_icon.
    // If both divider and card_icon are absent, the message names divider because it is checked
    // first.
    missingId: {
      id = R.id.art_image;
      AppCompatImageView artImage = ViewBindings.findChildViewById(rootView, id);
      if (artImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This cast sits between lookups. A root of another type throws ClassCastException after the
      // first five ids passed and before card_icon is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.card_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // rootView goes in twice, as root and as contentLayout, so the two accessors return one
      // view.
      return new ActionCardBinding((ConstraintLayout) rootView, artImage, divider, actionButton,
          titleText, subtitleText, contentLayout, iconImage);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
