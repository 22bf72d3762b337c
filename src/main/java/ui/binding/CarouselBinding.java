/*
 * Binds a ConstraintLayout section from Styles.carousel that holds an included info row, a
 * MaterialButton and a CarouselView. The info row is not exposed as a raw view: bind finds it,
 * passes it to InfoRowBinding.bind and stores the nested binding in infoRow. The button and the
 * carousel are then found in turn, and a missing view ends in a NullPointerException naming its
 * ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elliecoding.carouselview.CarouselView;
import com.google.android.material.button.MaterialButton;

import app.resources.Strings;
import app.resources.Styles;

public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the child found under Strings.infoRow, so the row's views are
   * reached through this object.
   */
  @NonNull
  public final InfoRowBinding infoRow;

  @NonNull
  public final MaterialButton carouselButton;

  @NonNull
  public final CarouselView carouselView;

  private CarouselBinding(@NonNull ConstraintLayout rootView, @NonNull InfoRowBinding infoRow,
      @NonNull MaterialButton carouselButton, @NonNull CarouselView carouselView) {
    this.rootView = rootView;
    this.infoRow = infoRow;
    this.carouselButton = carouselButton;
    this.carouselView = carouselView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Strings.infoRow;
      View infoRowView = ViewBindings.findChildViewById(rootView, id);
      if (infoRowView != null) {
        // The nested bind runs before the button and carousel are looked up. Anything it throws
        // propagates out of this method unchanged, ahead of any missing-ID report for the later
        // views.
        InfoRowBinding infoRowBinding = InfoRowBinding.bind(infoRowView);

        id = Strings.carouselButton;
        MaterialButton carouselButton = ViewBindings.findChildViewById(rootView, id);
        if (carouselButton != null) {
          id = Strings.carouselView;
          CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
          if (carouselView != null) {
            return new CarouselBinding((ConstraintLayout) rootView, infoRowBinding, carouselButton,
                carouselView);
          }
        }
      }
      // Reached if the info row, button or carousel lookup returned null. id then holds that
      // view's ID.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root. Attaching happens below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(Styles.carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
