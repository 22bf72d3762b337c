/*
 * Wraps any View as a binding in which root and view are the same object. bind rejects null
 * explicitly, since the @NonNull annotation alone does not stop a null argument at runtime.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View view;

  private PlainViewBinding(@NonNull final View rootView, @NonNull final View view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static PlainViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainViewBinding(rootView, rootView);
  }
}
