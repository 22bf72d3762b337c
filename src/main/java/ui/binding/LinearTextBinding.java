/*
 * Binds a LinearLayout from Styles.linearText that pairs an included view, wrapped via
 * PlainViewBinding.bind, with a TextView label. bind finds and binds the included view, then finds
 * the label. It constructs the binding only when both exist, and otherwise throws a
 * NullPointerException with the missing ID's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child found under Strings.plainView, holding whatever
   * PlainViewBinding.bind returned.
   */
  @NonNull
  public final PlainViewBinding plainView;

  @NonNull
  public final TextView linearTextLabel;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull PlainViewBinding plainView,
      @NonNull TextView linearTextLabel) {
    this.rootView = rootView;
    this.plainView = plainView;
    this.linearTextLabel = linearTextLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Strings.plainView;
      View plainViewView = ViewBindings.findChildViewById(rootView, id);
      if (plainViewView != null) {
        // Bound before the label lookup, so an exception from the included view is raised ahead of
        // a missing label.
        PlainViewBinding plainViewBinding = PlainViewBinding.bind(plainViewView);

        id = Strings.linearTextLabel;
        TextView linearTextLabel = ViewBindings.findChildViewById(rootView, id);
        if (linearTextLabel != null) {
          // The root must be a LinearLayout; the cast runs only after both lookups succeeded.
          return new LinearTextBinding((LinearLayout) rootView, plainViewBinding, linearTextLabel);
        }
      }
      // Reached when the included view or the label was not found. id holds the one searched last.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root. parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(Styles.linearText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
