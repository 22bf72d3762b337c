/*
 * Binds the views of a media item tile: a header, a content area with title, favorite button,
 * cover, Lottie animation, play/pause button and duration, plus three spacers. Callers either
 * inflate the tile with inflate or pass an inflated root to bind. bind resolves the eleven
 * children by id in a fixed order and builds the binding only when all are present; the first
 * missing id ends the search and is reported by name. The root must be a ConstraintLayout, which a
 * cast enforces at construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

import app.resources.Strings;
import app.resources.Styles;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final Space topSpacer;

  /**
   * Found by id as a child, so unlike the content layouts of the grid and row bindings it is a
   * separate view from root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final PlayPauseButton playPauseButton;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final Space startSpacer;

  @NonNull
  public final Space endSpacer;

  private MediaItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat headerLayout,
      @NonNull Space topSpacer,
      @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView titleText,
      @NonNull FavoriteButton favoriteButton,
      @NonNull AppCompatImageView coverImage,
      @NonNull LottieAnimationView animationView,
      @NonNull PlayPauseButton playPauseButton,
      @NonNull AppCompatTextView durationText,
      @NonNull Space startSpacer,
      @NonNull Space endSpacer) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.topSpacer = topSpacer;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.favoriteButton = favoriteButton;
    this.coverImage = coverImage;
    this.animationView = animationView;
    this.playPauseButton = playPauseButton;
    this.durationText = durationText;
    this.startSpacer = startSpacer;
    this.endSpacer = endSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the tile root, which bind
    // needs; the optional attach is then done with addView.
    View root = inflater.inflate(Styles.mediaItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Records the id being resolved so the code after the labelled block knows which lookup
    // failed.
    int id;
    missingId: {
      id = Strings.mediaHeader;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = Strings.mediaTopSpacer;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // This id and the title, favorite and animation ids are the same constants PlayerBarBinding
      // looks up, so which view each resolves to depends on the root being searched.
      id = Strings.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Strings.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Strings.favoriteButton;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = Strings.mediaCover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = Strings.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = Strings.mediaPlayPause;
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = Strings.mediaDuration;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = Strings.startSpacer;
      Space startSpacer = ViewBindings.findChildViewById(rootView, id);
      if (startSpacer == null) {
        break missingId;
      }

      id = Strings.endSpacer;
      Space endSpacer = ViewBindings.findChildViewById(rootView, id);
      if (endSpacer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeded; a root of another
      // type throws ClassCastException instead of the missing-id error.
      return new MediaItemBinding((ConstraintLayout) rootView, headerLayout, topSpacer,
          contentLayout, titleText, favoriteButton, coverImage, animationView, playPauseButton,
          durationText, startSpacer, endSpacer);
    }
    // Reached only through a break, so id is the failed lookup; its resource name lets the message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
