/*
 * Binds a grid of four text and image pairs whose root layout also serves as the content layout.
 * There is no inflate method, so the caller inflates or includes the layout elsewhere and hands
 * its root to bind. bind looks the eight children up from first to fourth, text before image
 * within each pair, and throws a NullPointerException naming the first id it cannot find.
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

public final class InfoGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final AppCompatImageView fourthImage;

  /**
   * Same object as root, taken from the cast in bind, so changes through either reference affect
   * one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private InfoGridBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView firstText,
      @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatTextView secondText,
      @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatTextView thirdText,
      @NonNull AppCompatImageView thirdImage,
      @NonNull AppCompatTextView fourthText,
      @NonNull AppCompatImageView fourthImage,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.firstText = firstText;
    this.firstImage = firstImage;
    this.secondText = secondText;
    this.secondImage = secondImage;
    this.thirdText = thirdText;
    this.thirdImage = thirdImage;
    this.fourthText = fourthText;
    this.fourthImage = fourthImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Returns a fully populated binding or throws; there is no partial result.
   */
  @NonNull
  public static InfoGridBinding bind(@NonNull View rootView) {
    // Tracks the current lookup id so the error path after the labelled block can name the missing
    // view.
    int id;
    missingId: {
      // Example: if the first image is absent, id already holds the first-image id when the break
      // runs, so the message names that view even if later views are missing too.
      id = Strings.infoGridFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = Strings.infoGridFirstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = Strings.infoGridSecondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = Strings.infoGridSecondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = Strings.infoGridThirdText;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = Strings.infoGridThirdImage;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = Strings.infoGridFourthText;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = Strings.infoGridFourthImage;
      AppCompatImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new InfoGridBinding((ConstraintLayout) rootView, firstText, firstImage, secondText, secondImage, thirdText, thirdImage, fourthText, fourthImage, contentLayout);
    }
    // Reached only via break; getResourceName converts the int id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
