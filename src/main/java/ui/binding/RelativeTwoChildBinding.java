/*
 * Binds a RelativeLayout root that contains two included layouts, each wrapped by its own binding:
 * TextOnlyBinding for the first and RestoreSwitchBinding for the second. inflate creates the tree
 * from Styles.relative_two_child and delegates to bind. bind locates each include's root view by
 * id and hands it to the matching nested bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class RelativeTwoChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextOnlyBinding first;

  @NonNull
  public final RestoreSwitchBinding second;

  private RelativeTwoChildBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextOnlyBinding first, @NonNull final RestoreSwitchBinding second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeTwoChildBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached and then added to parent only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(Styles.relative_two_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTwoChildBinding bind(@NonNull final View rootView) {
    String missingId;
    int id = Strings.text_only_include;
    final View first = ViewBindings.findChildViewById(rootView, id);
    if (first != null) {
      // The nested bind runs before the second include is looked up, so any exception it throws
      // surfaces first. Here only the include's own id is checked, and the views inside it are
      // left to the nested bind.
      final TextOnlyBinding _first = TextOnlyBinding.bind(first);
      id = Strings.restore_switch_include;
      final View second = ViewBindings.findChildViewById(rootView, id);
      if (second != null) {
        final RestoreSwitchBinding _second = RestoreSwitchBinding.bind(second);
        return new RelativeTwoChildBinding((RelativeLayout) rootView, _first, _second);
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
