/*
 * Wraps a layout whose root is itself a FragmentContainerView, exposing that one view both through
 * getRoot and as the fragmentContainer field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.Styles;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, leaving the caller to place the root
    // in a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Styles.fragmentContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java and there is no id lookup to fail first, so without this
    // check a null view would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and container are the same object; the cast throws ClassCastException if the view is of
    // another type.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentContainerBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
