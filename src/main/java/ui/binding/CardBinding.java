/*
 * Binds the card layout by finding the icon, title and footer under a ConstraintLayout root and
 * keeping them with that root. The root also serves as contentLayout, so both fields point at one
 * object. bind throws a NullPointerException naming the first required id it cannot find, and
 * inflate creates the layout and passes it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  public final ConstraintLayout contentLayout;

  public final TextView footerView;

  public final ImageView iconView;

  public final TextView titleView;

  private CardBinding(final ConstraintLayout rootView, final ImageView iconView,
      final TextView titleView, final ConstraintLayout contentLayout,
      final TextView footerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardBinding bind(final View rootView) {
    // Holds the id of the current lookup so a failed check reports exactly that id, e.g.
    // card_footer when only the icon and title exist.
    int id;
    missingId: {
      id = Ids.card_icon;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView != null) {
        id = Ids.card_title;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          // The cast sits between lookups, so a root of another type throws ClassCastException
          // once the icon and title are found, before the footer is checked.
          final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
          id = Ids.card_footer;
          final TextView footerView = ViewBindings.findChildViewById(rootView, id);
          if (footerView != null) {
            // The same ConstraintLayout is passed twice, as the root and as contentLayout.
            return new CardBinding(contentLayout, iconView, titleView, contentLayout, footerView);
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attaching follows
    // below when requested.
    final View root = inflater.inflate(Layouts.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
