/*
 * Wraps a single view as a ViewBinding that exposes nothing but its root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRootBinding implements ViewBinding {
  @NonNull
  private final View root;

  private ViewRootBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewRootBinding bind(@NonNull View view) {
    // Rejects null so getRoot never hands back null, whatever the caller passed.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRootBinding((View) view);
  }
}
