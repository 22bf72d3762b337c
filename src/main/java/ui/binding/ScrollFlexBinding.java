/*
 * Binds a NestedScrollView root that holds a FlexboxLayout; the root is also kept as scrollView.
 * bind throws naming flex_layout when that child is missing, and inflate creates the layout and
 * passes it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFlexBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final FlexboxLayout flexLayout;

  /**
   * Holds the same object as rootView.
   */
  public final NestedScrollView scrollView;

  private ScrollFlexBinding(final NestedScrollView rootView,
      final FlexboxLayout flexLayout, final NestedScrollView scrollView) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
    this.scrollView = scrollView;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static ScrollFlexBinding bind(final View rootView) {
    int id;
    missingId: {
      id = Ids.flex_layout;
      // The only required child; if it is absent, id still holds flex_layout and the error below
      // names it.
      final FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout != null) {
        // Cast only after the flex layout is found, so a root that is not a NestedScrollView
        // throws ClassCastException here.
        final NestedScrollView scrollView = (NestedScrollView) rootView;
        return new ScrollFlexBinding(scrollView, flexLayout, scrollView);
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScrollFlexBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.scroll_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
