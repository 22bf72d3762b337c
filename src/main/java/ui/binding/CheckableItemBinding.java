/*
 * Binds the checkable item layout: a FrameLayout root holding a check box, an inner frame, a
 * title, a RelativeLayout content area, a subtitle and an icon. bind looks up all six in a fixed
 * order and only builds the object when every one is present; otherwise it throws with the
 * resource name of the first id it missed. inflate creates the layout and sends the new view
 * through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CheckBox checkBox;

  /**
   * A child found under check_frame, separate from the FrameLayout root.
   */
  public final FrameLayout frameLayout;

  public final RelativeLayout relativeLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  public final ImageView iconView;

  private CheckableItemBinding(final FrameLayout rootView, final CheckBox checkBox,
      final FrameLayout frameLayout, final TextView titleView,
      final RelativeLayout relativeLayout, final TextView subtitleView,
      final ImageView iconView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.frameLayout = frameLayout;
    this.titleView = titleView;
    this.relativeLayout = relativeLayout;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CheckableItemBinding bind(final View rootView) {
    // Holds the id being looked up, so the error names the first gap in the order check_box,
    // check_frame, check_title, check_content, check_subtitle, item_icon. If both check_title and
    // check_subtitle are missing, only check_title is reported.
    int id;
    missingId: {
      id = Ids.check_box;
      final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox != null) {
        id = Ids.check_frame;
        final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
          id = Ids.check_title;
          final TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView != null) {
            id = Ids.check_content;
            final RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout != null) {
              id = Ids.check_subtitle;
              final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
              if (subtitleView != null) {
                // The icon is looked up under item_icon, not under an id with the check_ prefix
                // used by the other children.
                id = Ids.item_icon;
                final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                  // The root cast happens only after all six lookups succeed; a root that is not a
                  // FrameLayout throws ClassCastException.
                  return new CheckableItemBinding((FrameLayout) rootView, checkBox, frameLayout, titleView, relativeLayout, subtitleView, iconView);
                }
              }
            }
          }
        }
      }
    }
    // Turns the numeric id into its resource name so the message is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CheckableItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; the
    // optional addView below does the attaching and needs a non-null parent.
    final View root = inflater.inflate(Layouts.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
