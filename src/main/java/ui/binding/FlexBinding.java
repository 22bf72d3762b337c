/*
 * Wraps a layout whose root is itself the FlexboxLayout, with no child lookups; bind only checks
 * for null and casts, and inflate creates the layout and calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import resources.Layouts;
import androidx.viewbinding.ViewBinding;

public final class FlexBinding implements ViewBinding {
  private final FlexboxLayout rootView;

  public final FlexboxLayout flexLayout;

  private FlexBinding(final FlexboxLayout rootView, final FlexboxLayout flexLayout) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  public static FlexBinding bind(final View rootView) {
    // Needed because there is no child lookup that would fail on null; casting null succeeds in
    // Java and would otherwise give a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    final FlexboxLayout fbl = (FlexboxLayout) rootView;
    // The same FlexboxLayout fills both rootView and flexLayout.
    return new FlexBinding(fbl, fbl);
  }

  public static FlexBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with false so the parent provides only layout parameters; attaching is done
    // separately below.
    final View root = inflater.inflate(Layouts.flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
