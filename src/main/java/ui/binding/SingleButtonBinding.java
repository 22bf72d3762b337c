/*
 * Binds the single_button layout, whose root view is itself the button. root and button therefore
 * refer to one AppCompatButton, and bind does no child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.R;
import androidx.viewbinding.ViewBinding;

public final class SingleButtonBinding implements ViewBinding {
  private final AppCompatButton root;

  public final AppCompatButton button;

  private SingleButtonBinding(AppCompatButton root, AppCompatButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public AppCompatButton getRoot() {
    return root;
  }

  public static SingleButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleButtonBinding bind(View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would produce a binding
    // holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AppCompatButton button = (AppCompatButton) rootView;

    // The same rootView is passed for both constructor arguments.
    return new SingleButtonBinding((AppCompatButton) rootView, button);
  }
}
