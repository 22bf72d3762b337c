/*
 * Binds a ShimmerFrameLayout from Styles.shimmerLayout that holds three placeholder views, exposed
 * as plain View fields. bind looks up the three placeholders in order and then exposes the root
 * itself as shimmerLayout, so shimmerLayout and getRoot return the same object. A missing
 * placeholder makes bind throw a NullPointerException naming its ID.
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

public final class ShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed only as View, so any view class placed under this ID in the layout is accepted.
   */
  @NonNull
  public final View shimmerPlaceholderFirst;

  @NonNull
  public final View shimmerPlaceholderSecond;

  @NonNull
  public final View shimmerPlaceholderThird;

  /**
   * The root itself, assigned from the same cast view as rootView.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ShimmerLayoutBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View shimmerPlaceholderFirst, @NonNull View shimmerPlaceholderSecond,
      @NonNull View shimmerPlaceholderThird, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerPlaceholderFirst = shimmerPlaceholderFirst;
    this.shimmerPlaceholderSecond = shimmerPlaceholderSecond;
    this.shimmerPlaceholderThird = shimmerPlaceholderThird;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if the first placeholder exists but the second does not, id is left at
      // Strings.shimmerPlaceholderSecond and the message names it.
      id = Strings.shimmerPlaceholderFirst;
      View shimmerPlaceholderFirst = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPlaceholderFirst != null) {
        id = Strings.shimmerPlaceholderSecond;
        View shimmerPlaceholderSecond = ViewBindings.findChildViewById(rootView, id);
        if (shimmerPlaceholderSecond != null) {
          id = Strings.shimmerPlaceholderThird;
          View shimmerPlaceholderThird = ViewBindings.findChildViewById(rootView, id);
          if (shimmerPlaceholderThird != null) {
            // The cast runs only after all three placeholders were found. A root that is not a
            // ShimmerFrameLayout then fails with ClassCastException.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

            return new ShimmerLayoutBinding((ShimmerFrameLayout) rootView, shimmerPlaceholderFirst,
                shimmerPlaceholderSecond, shimmerPlaceholderThird, shimmerLayout);
          }
        }
      }
      // Reached when any of the three placeholder lookups returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the shimmer root. parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(Styles.shimmerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
