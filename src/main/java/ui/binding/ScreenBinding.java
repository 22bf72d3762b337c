/*
 * Binds the screen layout: a title, a header bar bound as a nested InfoRowBinding, and a
 * RecyclerView list under a ConstraintLayout root. The root is also kept as contentLayout. bind
 * checks the children in order and throws naming the first missing id. inflate creates the layout
 * and passes it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding made from the header_bar view by InfoRowBinding.bind.
   */
  public final InfoRowBinding headerBar;

  public final RecyclerView listView;

  /**
   * Holds the same object as rootView.
   */
  public final ConstraintLayout contentLayout;

  public final TextView titleView;

  private ScreenBinding(final ConstraintLayout rootView, final TextView titleView,
      final InfoRowBinding headerBar, final RecyclerView listView,
      final ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.headerBar = headerBar;
    this.listView = listView;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScreenBinding bind(final View rootView) {
    int id;
    missingId: {
      // screen_title is checked first, then header_bar, then screen_list; id tracks the current
      // one, so if the title is found but the header is not, the message names header_bar.
      id = Ids.screen_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView != null) {
        id = Ids.header_bar;
        final View headerBar = ViewBindings.findChildViewById(rootView, id);
        if (headerBar != null) {
          // The nested bind runs before the list lookup, so anything it throws surfaces before
          // screen_list is checked.
          final InfoRowBinding headerBarBind = InfoRowBinding.bind(headerBar);
          id = Ids.screen_list;
          final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
          if (listView != null) {
            // Cast only after all children are found, so a root of another type throws
            // ClassCastException rather than the missing-id error.
            final ConstraintLayout root = (ConstraintLayout) rootView;
            // root fills both rootView and contentLayout.
            return new ScreenBinding(root, titleView, headerBarBind, listView, root);
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScreenBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with false so the parent only provides layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
