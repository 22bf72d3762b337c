/*
 * Binds the info block layout: a LinearLayout root holding a nested controls bar, a title and a
 * subtitle. bind finds the controls bar view and turns it into a ControlsBarBinding before it
 * looks up the two texts. If any required id is missing, it throws naming the first one. inflate
 * creates the layout and runs it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoBlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding built from the controls_bar view by ControlsBarBinding.bind.
   */
  public final ControlsBarBinding controlsBar;

  public final TextView subtitleView;

  public final TextView titleView;

  private InfoBlockBinding(final LinearLayout rootView, final ControlsBarBinding controlsBar,
      final TextView titleView, final TextView subtitleView) {
    this.rootView = rootView;
    this.controlsBar = controlsBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InfoBlockBinding bind(final View rootView) {
    int id;
    // Lookups run controls_bar, info_title, info_subtitle; id always holds the current one, so the
    // message names the first gap in that order.
    missingId: {
      id = Ids.controls_bar;
      final View controlsBar = ViewBindings.findChildViewById(rootView, id);
      if (controlsBar != null) {
        // The nested bind runs before the title lookup, so anything it throws comes before the
        // text views are checked.
        final ControlsBarBinding controlsBarBind = ControlsBarBinding.bind(controlsBar);
        id = Ids.info_title;
        final TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          id = Ids.info_subtitle;
          final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
          if (subtitleView != null) {
            // Arguments follow the constructor order, with the title before the subtitle; the root
            // is cast only after every lookup succeeds.
            return new InfoBlockBinding((LinearLayout) rootView, controlsBarBind, titleView, subtitleView);
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static InfoBlockBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attaching is done
    // by hand below.
    final View root = inflater.inflate(Layouts.info_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
