/*
 * Binds a layout from Styles.chip whose root is itself a Chip, so there are no children to look up
 * and both fields refer to that one view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import app.resources.Styles;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Same object as rootView, because bind passes the one cast view for both parameters.
   */
  @NonNull
  public final Chip chip;

  private ChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check a binding holding a null root could be
    // built. The message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a Chip.
    Chip chip = (Chip) rootView;
    return new ChipBinding((Chip) rootView, chip);
  }

  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Styles.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
