/*
 * Binds a FrameLayout from Styles.editText that wraps one AppCompatEditText, found by
 * Strings.editText. bind throws a NullPointerException naming that ID when the child is absent.
 * inflate has a shorter overload for callers with no parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  private EditTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Strings.editText;
      // This is the only lookup, so on failure id is always Strings.editText.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText != null) {
        // The root must be a FrameLayout. Otherwise this cast throws ClassCastException after the
        // child was found.
        return new EditTextBinding((FrameLayout) rootView, editText);
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflate(inflater, null, false). With no parent to derive layout parameters from, the
   * root is left detached for the caller to add.
   */
  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Styles.editText, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
