/*
 * Creates the binding of the action_item row, either by inflating the layout or from a view that
 * already exists. The root is cast to TextView, so bind throws ClassCastException for any other
 * kind of view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.action_item: a single text row; title is the root.
 */
public final class ActionItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView title;

  private ActionItemBinding(TextView rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies the layout params; when attachToParent
    // is true the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActionItemBinding((TextView) rootView, (TextView) rootView);
  }
}
