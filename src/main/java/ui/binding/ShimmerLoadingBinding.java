/*
 * Binds a loading placeholder whose root is a ShimmerFrameLayout wrapping four placeholder views.
 * inflate creates it and bind checks that the four placeholders exist before casting the root. The
 * root is exposed both through getRoot and as shimmerLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.Strings;
import app.resources.Styles;

public final class ShimmerLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  @NonNull
  public final View placeholderOne;

  @NonNull
  public final View placeholderTwo;

  @NonNull
  public final View placeholderThree;

  @NonNull
  public final View placeholderFour;

  /**
   * Same object as root; both come from the single cast in bind.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerLoadingBinding(
      @NonNull ShimmerFrameLayout root,
      @NonNull View placeholderOne,
      @NonNull View placeholderTwo,
      @NonNull View placeholderThree,
      @NonNull View placeholderFour,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.placeholderOne = placeholderOne;
    this.placeholderTwo = placeholderTwo;
    this.placeholderThree = placeholderThree;
    this.placeholderFour = placeholderFour;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the shimmer root itself is returned and bound.
    View root = inflater.inflate(Styles.shimmerLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: finishing it returns the binding, while any break falls through to the error
    // code after it.
    missingId: {
      // Placeholders are resolved one to four; with two and three both missing, the message names
      // two because the search stops there.
      id = Strings.placeholderOne;
      View placeholderOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderOne == null) {
        break missingId;
      }

      id = Strings.placeholderTwo;
      View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTwo == null) {
        break missingId;
      }

      id = Strings.placeholderThree;
      View placeholderThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderThree == null) {
        break missingId;
      }

      id = Strings.placeholderFour;
      View placeholderFour = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFour == null) {
        break missingId;
      }

      // Cast after the lookups, so missing placeholders are reported before a wrong root type
      // throws ClassCastException.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      return new ShimmerLoadingBinding((ShimmerFrameLayout) rootView, placeholderOne,
          placeholderTwo, placeholderThree, placeholderFour, shimmerLayout);
    }
    // id holds the failed lookup here; getResourceName gives the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
