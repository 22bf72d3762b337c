/*
 * Binds the views of a player bar: a content layout, title, favorite button, animation, a divider
 * view, a spacer, play/pause button, subtitle and duration. inflate creates the bar and defers to
 * bind, which looks up each child by id, stops at the first one not found and throws with its
 * resource name. Otherwise it builds the binding with the root cast to ConstraintLayout. Several
 * ids are the same constants MediaItemBinding uses, so each lookup relies on being scoped to this
 * bar's root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

import app.resources.Strings;
import app.resources.Styles;

public final class PlayerBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Declared as plain View, so whatever view type sits under its id is accepted without a narrower
   * cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final PlayPauseButton playPauseButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as AppCompatTextView while title and subtitle are plain TextView, so a plain TextView at
   * this id would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView durationText;

  private PlayerBarBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout content,
      @NonNull TextView titleText,
      @NonNull FavoriteButton favoriteButton,
      @NonNull LottieAnimationView animationView,
      @NonNull View dividerView,
      @NonNull Space spacer,
      @NonNull PlayPauseButton playPauseButton,
      @NonNull TextView subtitleText,
      @NonNull AppCompatTextView durationText) {
    this.root = root;
    this.content = content;
    this.titleText = titleText;
    this.favoriteButton = favoriteButton;
    this.animationView = animationView;
    this.dividerView = dividerView;
    this.spacer = spacer;
    this.playPauseButton = playPauseButton;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the bar root as the inflated result handed to bind.
    View root = inflater.inflate(Styles.playerBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBarBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so the error path reports the most recent one, which
    // is the one that failed.
    int id;
    missingId: {
      id = Strings.contentLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Strings.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Strings.favoriteButton;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = Strings.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // dividerView is resolved from the startSpacer id and spacer from the endSpacer id, the same
      // constants MediaItemBinding uses for its two spacers.
      id = Strings.startSpacer;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Strings.endSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = Strings.playerBarPlayPause;
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = Strings.playerBarSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Strings.playerBarDuration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only once all children were
      // found.
      return new PlayerBarBinding((ConstraintLayout) rootView, content, titleText, favoriteButton,
          animationView, dividerView, spacer, playPauseButton, subtitleText, durationText);
    }
    // getResourceName turns the failed int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
