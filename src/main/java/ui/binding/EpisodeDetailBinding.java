/*
 * Creates the view binding of the episode_detail layout. inflate builds the views and hands the
 * root to bind, which looks up eight required children by id and keeps them in public final
 * fields. The constructor only stores these references.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.airbnb.lottie.LottieAnimationView;
import de.calteto.android.appbase.ui.views.DownloadButton;
import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

/**
 * Binding for R.layout.episode_detail: the episode bottom sheet with title, duration, date, seek
 * bar, play state and the download and share buttons.
 */
public final class EpisodeDetailBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout scaleContainer;

  public final TextView episodeTitle;

  public final AppCompatTextView duration;

  public final TextView publishDate;

  public final SeekBar seekBar;

  /**
   * Holds the view with id episode_equalizer; the view with id episode_play_pause_button is in
   * mediaControls.
   */
  public final EqualizerView playPauseButton;

  public final PlayPauseButton mediaControls;

  public final DownloadButton downloadButton;

  public final LottieAnimationView shareButton;

  private EpisodeDetailBinding(LinearLayout root, TextView episodeTitle,
      AppCompatTextView duration, TextView publishDate, SeekBar seekBar,
      EqualizerView playPauseButton, PlayPauseButton mediaControls, DownloadButton downloadButton,
      LottieAnimationView shareButton) {
    this.root = root;
    // scaleContainer is no separate child: it is the root LinearLayout under a second name.
    this.scaleContainer = root;
    this.episodeTitle = episodeTitle;
    this.duration = duration;
    this.publishDate = publishDate;
    this.seekBar = seekBar;
    this.playPauseButton = playPauseButton;
    this.mediaControls = mediaControls;
    this.downloadButton = downloadButton;
    this.shareButton = shareButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static EpisodeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params; the root is then
    // added by hand when requested, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.episode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodeDetailBinding bind(View rootView) {
    int id;
    // Lookups run in the order of the fields. The first id whose view is absent stays in id, and
    // the break skips the constructor. For example, a layout without a seek bar passes the three
    // text views, leaves id at R.id.seek_bar and throws with that resource name.
    missingId: {
      id = R.id.episode_title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }
      id = R.id.episode_duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }
      id = R.id.episode_publish_date;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.episode_equalizer;
      EqualizerView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }
      id = R.id.episode_play_pause_button;
      PlayPauseButton mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }
      id = R.id.episode_download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }
      id = R.id.episode_share_button;
      LottieAnimationView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, else the cast throws ClassCastException.
      return new EpisodeDetailBinding((LinearLayout) rootView, episodeTitle, duration,
          publishDate, seekBar, playPauseButton, mediaControls, downloadButton, shareButton);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
