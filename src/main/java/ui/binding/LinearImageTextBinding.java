/*
 * Binds a LinearLayout row from Styles.linearImageText that shows an ImageView beside an
 * AppCompatTextView. The root is kept privately and is also exposed publicly as linearLayout. bind
 * looks up the image and then the text, and fails with a NullPointerException naming the first one
 * it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class LinearImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemText;

  private LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemText) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageTextBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a LinearLayout therefore fails with
    // ClassCastException even when both children exist, unlike bindings that cast only at the end.
    LinearLayout linearLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = Strings.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage != null) {
        id = Strings.itemText;
        // Example: an item whose image exists but whose text does not leaves id at
        // Strings.itemText, which the exception then names.
        AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, id);
        if (itemText != null) {
          return new LinearImageTextBinding((LinearLayout) rootView, linearLayout, itemImage,
              itemText);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the row root itself. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(Styles.linearImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
