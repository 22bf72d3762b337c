/*
 * Binds the two-line text layout: finds a subtitle and a title, both AppCompatTextView, under a
 * ConstraintLayout root. bind throws with the first missing id, and inflate creates the layout and
 * passes it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextPairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView titleView;

  private ConstraintTextPairBinding(final ConstraintLayout rootView,
      final AppCompatTextView subtitleView, final AppCompatTextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintTextPairBinding bind(final View rootView) {
    // Tracks the current lookup; the subtitle is checked first, so if both views are missing the
    // message names pair_subtitle.
    int id;
    missingId: {
      id = Ids.pair_subtitle;
      final AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView != null) {
        id = Ids.pair_title;
        final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          // The root is cast only after both texts are found, so a wrong root type shows up as
          // ClassCastException instead of a missing-id error.
          return new ConstraintTextPairBinding((ConstraintLayout) rootView, subtitleView, titleView);
        }
      }
    }
    // Converts the id that failed into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintTextPairBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return ConstraintTextPairBinding.bind(root);
  }
}
