/*
 * Builds the controls_bar binding by inflating the layout or from an existing root, then looks up
 * its one required child, the divider. bind fails with NullPointerException when the divider is
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.controls_bar: a bar with a divider.
 */
public final class ControlsBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View divider;

  private ControlsBarBinding(LinearLayout rootView, View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ControlsBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controls_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ControlsBarBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that after the break it names the missing view; the message
      // is then "Missing required view with ID: " followed by the resource's package:type/entry
      // name.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ControlsBarBinding((LinearLayout) rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
