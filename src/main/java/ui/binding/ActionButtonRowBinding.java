/*
 * Holds typed references to the views of the action_button_row layout, so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout, adds it to the parent if
 * asked, and passes it to bind. bind looks up each required child by id in a fixed order. It then
 * either builds the binding or throws, naming the first id it could not find. Every field is set
 * once in the private constructor and stays fixed afterwards.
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

public final class ActionButtonRowBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final View divider;

  public final MaterialButton actionButton;

  public final AppCompatImageView iconImage;

  /**
   * This is the same object as the root. bind fills it by casting rootView, not by looking up an
   * id.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  private ActionButtonRowBinding(ConstraintLayout root, View divider, MaterialButton actionButton,
      AppCompatImageView iconImage, ConstraintLayout contentLayout, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.root = root;
    this.divider = divider;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ActionButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while leaving the add
    // to the next step. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionButtonRowBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // Each break leaves this block with id still holding the lookup that failed. The return inside
    // the block is the only way out on success.
    missingId: {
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

      id = R.id.row_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, before row_title
      // and row_subtitle are looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      return new ActionButtonRowBinding((ConstraintLayout) rootView, divider, actionButton,
          iconImage, contentLayout, titleText, subtitleText);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
