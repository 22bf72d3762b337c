/*
 * Binds the content layout: an action button, a title, a RecyclerView list and a footer under a
 * ConstraintLayout root, which also serves as contentLayout. bind casts the root first, then looks
 * up the four children in order and throws naming the first one it cannot find. inflate creates
 * the layout and runs the same checks through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  /**
   * Holds the same object as rootView.
   */
  public final ConstraintLayout contentLayout;

  public final TextView footerView;

  public final RecyclerView listView;

  public final TextView titleView;

  /**
   * The parameter order differs from the field order, with contentLayout second; the call in bind
   * must keep to this order.
   */
  private ContentBinding(final ConstraintLayout rootView, final ConstraintLayout contentLayout,
      final MaterialButton actionButton, final TextView titleView, final RecyclerView listView,
      final TextView footerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.listView = listView;
    this.footerView = footerView;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentBinding bind(final View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException even
    // when children are also missing.
    final ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    // Lookups run action_button, content_title, content_list, content_footer; id always holds the
    // one being checked, so the message names the first missing view in that order.
    missingId: {
      id = Ids.action_button;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
        id = Ids.content_title;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          id = Ids.content_list;
          final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
          if (listView != null) {
            id = Ids.content_footer;
            final TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
              // root is passed twice, filling both rootView and contentLayout.
              return new ContentBinding(root, root, actionButton, titleView, listView, footerView);
            }
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ContentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with false so the parent only provides layout parameters; attaching happens by hand
    // below.
    final View root = inflater.inflate(Layouts.content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
