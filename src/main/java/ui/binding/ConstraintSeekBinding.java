/*
 * Binds a ConstraintLayout root to its title, subtitle and seek bar children, which bind looks up
 * in that order. An absent child ends the search with a NullPointerException carrying that child's
 * resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;

public final class ConstraintSeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ConstraintSeekBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView title, @NonNull final TextView subtitle,
      @NonNull final SeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintSeekBinding bind(@NonNull final View rootView) {
    // The ConstraintLayout cast happens only after all three children are found, unlike bindings
    // that cast the root first. A wrongly typed root with a missing child therefore reports the
    // missing id rather than a ClassCastException.
    String missingId;
    int id = Strings.seek_title;
    final TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = Strings.seek_subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle != null) {
        id = Strings.seek_bar;
        final SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
        if (seekBar != null) {
          return new ConstraintSeekBinding((ConstraintLayout) rootView, title, subtitle, seekBar);
        }
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
