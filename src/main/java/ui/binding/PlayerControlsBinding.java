/*
 * Binds the player controls layout: a LinearLayout root holding a title, icon, subtitle,
 * play/pause button, duration text and progress bar. inflate builds the tree from
 * Styles.player_controls and passes it to bind. bind finds the six children in a fixed order and
 * builds the instance through the private constructor. The first absent child aborts with a
 * NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import app.resources.Strings;
import app.resources.Styles;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final PlayPauseButton playButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow bind's lookup order, not the field declaration order, so adding a child
   * means inserting it at the matching position in both the signature and the call in bind.
   */
  private PlayerControlsBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout container, @NonNull final TextView title,
      @NonNull final ImageView icon, @NonNull final TextView subtitle,
      @NonNull final PlayPauseButton playButton, @NonNull final TextView duration,
      @NonNull final ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.playButton = playButton;
    this.duration = duration;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached and then added only on request, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(Styles.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull final View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException ahead of the id checks.
    final LinearLayout container = (LinearLayout) rootView;

    String missingId;
    // Each nesting level assigns id before its lookup, so at the throw below id is the first one
    // not found. For example, if icon is found but subtitle is not, id is Strings.player_subtitle
    // and play_button is never queried.
    int id = Strings.player_title;
    final TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = Strings.player_icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
        id = Strings.player_subtitle;
        final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle != null) {
          id = Strings.play_button;
          final PlayPauseButton playButton = ViewBindings.findChildViewById(rootView, id);
          if (playButton != null) {
            id = Strings.player_duration;
            final TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration != null) {
              id = Strings.player_progress;
              final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
              if (progress != null) {
                return new PlayerControlsBinding((LinearLayout) rootView, container, title, icon, subtitle, playButton, duration, progress);
              }
            }
          }
        }
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
