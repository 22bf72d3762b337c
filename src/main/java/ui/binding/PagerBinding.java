/*
 * Binds a pager screen made of a ViewPager2 and a dots indicator under a ConstraintLayout root,
 * with inflate overloads that both lead into bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.resources.Strings;
import app.resources.Styles;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  private PagerBinding(
      @NonNull ConstraintLayout root,
      @NonNull DotsIndicator indicator,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the pager root rather than the parent;
    // attaching follows only on request.
    View root = inflater.inflate(Styles.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is checked before the pager, so when both are missing the message names the
      // indicator.
      id = Strings.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = Strings.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagerBinding((ConstraintLayout) rootView, indicator, pager);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
