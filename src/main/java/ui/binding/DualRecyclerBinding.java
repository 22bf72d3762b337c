/*
 * Binds a LinearLayout root that holds two RecyclerViews, firstList and secondList. The root is
 * also kept as contentLayout. bind throws naming the first list id it cannot find, and inflate
 * creates the layout before binding it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualRecyclerBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  public final LinearLayout contentLayout;

  public final RecyclerView firstList;

  public final RecyclerView secondList;

  private DualRecyclerBinding(final LinearLayout rootView,
      final LinearLayout contentLayout, final RecyclerView firstList,
      final RecyclerView secondList) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DualRecyclerBinding bind(final View rootView) {
    // Cast before the lookups, so a root of another type throws ClassCastException before any
    // child is checked.
    final LinearLayout root = (LinearLayout) rootView;
    int id;
    missingId: {
      // first_list is checked first; if both lists are missing the message names first_list.
      id = Ids.first_list;
      final RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList != null) {
        id = Ids.second_list;
        final RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
        if (secondList != null) {
          // root fills both rootView and contentLayout.
          return new DualRecyclerBinding(root, root, firstList, secondList);
        }
      }
    }
    // Turns the failed id into its resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DualRecyclerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.dual_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
