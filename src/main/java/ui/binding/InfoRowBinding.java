/*
 * Binds a single row of a text, an image and a second text under a ConstraintLayout root that is
 * also exposed as content, taking an already inflated view in bind since the class has no inflate
 * method.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView secondText;

  private InfoRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView firstText,
      @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView secondText) {
    this.root = root;
    this.content = content;
    this.firstText = firstText;
    this.imageView = imageView;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, unlike in the grid binding, so a root of the wrong type
      // fails with ClassCastException before any missing child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Lookups run first text, image, second text; the first missing one leaves its id in id and
      // breaks to the error path.
      id = Strings.infoRowFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = Strings.infoRowImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Strings.infoRowSecondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new InfoRowBinding((ConstraintLayout) rootView, content, firstText, imageView,
          secondText);
    }
    // getResourceName turns the failed id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
