/*
 * Gives typed access to the icon, subtitle, title and two buttons of the button row layout, kept
 * together with its LinearLayout root. Instances are made only by bind, which looks up every child
 * in a fixed order and throws on the first one it cannot find. inflate builds the layout from the
 * row resource and then hands the new view to bind, so both paths run the same checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the declared return type stays LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final AppCompatButton firstButton;

  public final AppCompatButton secondButton;

  private ButtonRowBinding(final LinearLayout rootView, final ImageView iconView,
      final TextView subtitleView, final TextView titleView, final AppCompatButton firstButton,
      final AppCompatButton secondButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonRowBinding bind(final View rootView) {
    // Set just before each lookup, so when a check fails it still holds the id that was missed.
    // For example, if the icon and subtitle are found but row_title is not, the message names
    // row_title.
    int id;
    // Any failed null check falls out of this labeled block to the error path below; only the
    // branch where all five children are found returns.
    missingId: {
      id = Ids.row_icon;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView != null) {
        id = Ids.row_subtitle;
        final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView != null) {
          id = Ids.row_title;
          final TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView != null) {
            id = Ids.row_first_button;
            final AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
              id = Ids.row_second_button;
              final AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
              if (secondButton != null) {
                // The root is cast only after all children are found, so a root of another type
                // raises ClassCastException rather than the missing-id error.
                return new ButtonRowBinding((LinearLayout) rootView, iconView, subtitleView, titleView, firstButton, secondButton);
              }
            }
          }
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonRowBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout parameters from it without
    // attaching; attaching is done by hand below and needs a non-null parent when attachToParent
    // is true.
    final View root = inflater.inflate(Layouts.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	// The new view goes through the same required-child checks as a root supplied from outside.
	return ButtonRowBinding.bind(root);
  }
}
