/*
 * Binds the icon-and-label layout: finds an ImageView and a TextView under a FrameLayout root and
 * keeps them with it. bind throws naming the first missing id, and inflate creates the layout and
 * passes it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView iconView;

  public final TextView labelView;

  private IconLabelBinding(final FrameLayout rootView, final ImageView iconView,
      final TextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static IconLabelBinding bind(final View rootView) {
    // Tracks the id being looked up; label_icon is checked first, so if both views are missing the
    // message names label_icon.
    int id;
    missingId: {
      id = Ids.label_icon;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView != null) {
        id = Ids.label_text;
        final TextView labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView != null) {
          // The root is cast only after both children are found; a non-FrameLayout root throws
          // ClassCastException.
          return new IconLabelBinding((FrameLayout) rootView, iconView, labelView);
        }
      }
    }
    // Turns the failed id into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static IconLabelBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with false so the parent provides only layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
