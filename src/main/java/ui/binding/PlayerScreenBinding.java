/*
 * Binds the player_screen layout, a CoordinatorLayout root holding a cover carousel and image
 * switcher, track texts, playback controls, a seek bar, a toolbar and several custom views.
 * inflate creates the view tree and hands it to bind. bind resolves 23 required child ids one
 * after another. It builds the binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id that came back null. All references are fixed in the
 * private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.calteto.android.appbase.ui.views.DownloadButton;
import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerScreenBinding implements ViewBinding {
  /**
   * This is not looked up. bind casts rootView to CoordinatorLayout only in the final constructor
   * call.
   */
  private final CoordinatorLayout root;

  public final DiscreteScrollView scrollView;

  /**
   * This is filled from the scroll_container id, not from the scroll view's own id.
   */
  public final FrameLayout frame;

  public final ImageSwitcher imageSwitcher;

  public final EqualizerView equalizerView;

  public final TextView titleText;

  public final TextView artistText;

  public final TextView albumText;

  public final LinearLayout previousLayout;

  public final LinearLayout playLayout;

  public final LinearLayout nextLayout;

  public final DownloadButton downloadButton;

  public final RelativeLayout progressLayout;

  public final FavoriteButton favoriteButton;

  public final LottieAnimationView animationView;

  public final PlayPauseButton playPauseButton;

  /**
   * This comes from player_frame, a different id and view from frame, although both are
   * FrameLayouts.
   */
  public final FrameLayout playerFrame;

  public final TextView timeText;

  public final TextView durationText;

  public final TextView elapsedText;

  public final AppCompatSeekBar seekBar;

  public final TextView trackText;

  public final Toolbar toolbar;

  public final TextView statusText;

  /**
   * There are 24 positional arguments, eight of them TextViews and two of them FrameLayouts.
   * Swapping two of the same type still compiles and silently binds the wrong view, so argument
   * order must match the parameter list.
   */
  private PlayerScreenBinding(CoordinatorLayout root, DiscreteScrollView scrollView,
      FrameLayout frame, ImageSwitcher imageSwitcher, EqualizerView equalizerView,
      TextView titleText, TextView artistText, TextView albumText, LinearLayout previousLayout,
      LinearLayout playLayout, LinearLayout nextLayout, DownloadButton downloadButton,
      RelativeLayout progressLayout, FavoriteButton favoriteButton,
      LottieAnimationView animationView, PlayPauseButton playPauseButton, FrameLayout playerFrame,
      TextView timeText, TextView durationText, TextView elapsedText, AppCompatSeekBar seekBar,
      TextView trackText, Toolbar toolbar, TextView statusText) {
    this.root = root;
    this.scrollView = scrollView;
    this.frame = frame;
    this.imageSwitcher = imageSwitcher;
    this.equalizerView = equalizerView;
    this.titleText = titleText;
    this.artistText = artistText;
    this.albumText = albumText;
    this.previousLayout = previousLayout;
    this.playLayout = playLayout;
    this.nextLayout = nextLayout;
    this.downloadButton = downloadButton;
    this.progressLayout = progressLayout;
    this.favoriteButton = favoriteButton;
    this.animationView = animationView;
    this.playPauseButton = playPauseButton;
    this.playerFrame = playerFrame;
    this.timeText = timeText;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.seekBar = seekBar;
    this.trackText = trackText;
    this.toolbar = toolbar;
    this.statusText = statusText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static PlayerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives the parent only for layout params. The add happens on the next line
    // when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.player_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerScreenBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // The lookup order runs from discrete_scroll_view to status_text. When several views are
    // absent, the message names only the earliest one in this order.
    missingId: {
      id = R.id.discrete_scroll_view;
      DiscreteScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.player_image_switcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.player_equalizer;
      EqualizerView equalizerView = ViewBindings.findChildViewById(rootView, id);
      if (equalizerView == null) {
        break missingId;
      }

      // Eight TextView lookups in this method share one type. A wrong id here compiles without
      // error and binds the wrong text, so each id must match its field name.
      id = R.id.player_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.player_artist;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.player_album;
      TextView albumText = ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.player_previous_layout;
      LinearLayout previousLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousLayout == null) {
        break missingId;
      }

      id = R.id.player_play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.player_next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      // DownloadButton, FavoriteButton, PlayPauseButton and EqualizerView are custom view types. A
      // view with the right id but another type fails with ClassCastException at the assignment
      // rather than returning null.
      id = R.id.player_download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.player_progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.player_favorite_button;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The Lottie animation view is required like every other child. A layout without
      // player_animation makes bind throw.
      id = R.id.player_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.player_play_pause_button;
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.player_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.player_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // elapsed_text is a separate id from player_time and player_duration. All three must be
      // present.
      id = R.id.elapsed_text;
      TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.track_text;
      TextView trackText = ViewBindings.findChildViewById(rootView, id);
      if (trackText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup. If only status_text is absent, all 22 earlier lookups have
      // already succeeded before bind throws.
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast happens only here, after all 23 lookups. A root that is not a
      // CoordinatorLayout surfaces as ClassCastException only when every id is present.
      return new PlayerScreenBinding((CoordinatorLayout) rootView, scrollView, frame, imageSwitcher,
          equalizerView, titleText, artistText, albumText, previousLayout, playLayout, nextLayout,
          downloadButton, progressLayout, favoriteButton, animationView, playPauseButton,
          playerFrame, timeText, durationText, elapsedText, seekBar, trackText, toolbar, statusText);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
