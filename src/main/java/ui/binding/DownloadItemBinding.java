/*
 * Holds typed references to the views of a download list row, so callers reach them as fields
 * instead of looking them up by id. A caller either inflates the row layout through inflate, which
 * then calls bind, or passes an already inflated view straight to bind. bind resolves each
 * required child by id in a fixed order and binds two nested sub-layouts through their own binding
 * classes. It builds the instance only if every lookup succeeded; the first id not found stops the
 * search and is reported by its resource name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.views.DownloadButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

import app.resources.Strings;
import app.resources.Styles;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once there.
 */
public final class DownloadItemBinding implements ViewBinding {
  /**
   * Returned through getRoot, which is kept as the single accessor for the top-level view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final PlayPauseButton playPauseButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding for the status sub-layout, built by DownloadStatusBinding.bind from the view
   * found under the status id.
   */
  @NonNull
  public final DownloadStatusBinding downloadStatus;

  /**
   * Nested binding for the controls bar sub-layout; its inner views are reached through this
   * object rather than as direct fields here.
   */
  @NonNull
  public final ControlsBarBinding optionsBinding;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final TextView durationText;

  /**
   * Receives views that bind has already checked for presence; it performs no lookups or checks
   * itself.
   */
  private DownloadItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull FrameLayout container,
      @NonNull AppCompatCheckBox selectCheckBox,
      @NonNull ConstraintLayout itemLayout,
      @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView coverImage,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView subtitleText,
      @NonNull PlayPauseButton playPauseButton,
      @NonNull ProgressBar progressBar,
      @NonNull DownloadStatusBinding downloadStatus,
      @NonNull ControlsBarBinding optionsBinding,
      @NonNull CheckBox checkBox,
      @NonNull DownloadButton downloadButton,
      @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout overlayLayout,
      @NonNull TextView durationText) {
    this.root = root;
    this.container = container;
    this.selectCheckBox = selectCheckBox;
    this.itemLayout = itemLayout;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.playPauseButton = playPauseButton;
    this.progressBar = progressBar;
    this.downloadStatus = downloadStatus;
    this.optionsBinding = optionsBinding;
    this.checkBox = checkBox;
    this.downloadButton = downloadButton;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the row root itself rather than
    // the parent, which bind needs; attaching is then done by hand only when requested.
    View root = inflater.inflate(Styles.downloadItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both entry points funnel into bind, so they share one lookup order and one failure path.
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labelled block: any break jumps past the return to the error code below, so reaching its end
    // means every required view was found.
    missingId: {
      id = Strings.downloadContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Strings.downloadSelectCheckBox;
      AppCompatCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; because it runs
      // after the first two lookups, a missing container or select box is reported before a wrong
      // root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = Strings.downloadItemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = Strings.downloadCover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = Strings.downloadTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Strings.downloadIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Strings.downloadSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Strings.downloadPlayPause;
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = Strings.downloadProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Strings.downloadStatus;
      // Looked up as a plain View because only DownloadStatusBinding knows its inner structure;
      // that bind call resolves the inner ids and can fail with its own missing-id error.
      View downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }
      DownloadStatusBinding downloadStatusBinding = DownloadStatusBinding.bind(downloadStatus);

      id = Strings.downloadOptions;
      View options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }
      ControlsBarBinding optionsBinding = ControlsBarBinding.bind(options);

      id = Strings.downloadCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Strings.downloadButton;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = Strings.downloadAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = Strings.downloadOverlay;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = Strings.downloadDuration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, since several parameters
      // share a type and a swap would still compile.
      return new DownloadItemBinding(root, container, selectCheckBox, itemLayout, root, coverImage, titleText, iconImage, subtitleText, playPauseButton, progressBar, downloadStatusBinding, optionsBinding, checkBox, downloadButton, animationView, overlayLayout, durationText);
    }
    // Reached only through a break, so id is always the lookup that failed; getResourceName turns
    // the int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind never receive a partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
