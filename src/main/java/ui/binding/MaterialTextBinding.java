/*
 * Wraps a layout whose root is itself a MaterialTextView, so root and text refer to the same view
 * and no child lookup is needed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.resources.Styles;

public final class MaterialTextBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView text;

  private MaterialTextBinding(@NonNull final MaterialTextView rootView,
      @NonNull final MaterialTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is built unattached and then added only if asked, and attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(Styles.material_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaterialTextBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null argument into an immediate
    // NullPointerException instead of a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MaterialTextBinding((MaterialTextView) rootView, (MaterialTextView) rootView);
  }
}
