/*
 * View binding for the podcast detail layout. inflate creates the views, and bind looks up the
 * seven required children by id in a fixed order before wrapping them with the root. The public
 * fields are final and are filled only by a successful bind, so code using them need not check for
 * null. Any view absent from the layout ends in an exception that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.airbnb.lottie.LottieAnimationView;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.SubscribeButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.podcast_detail: artwork, categories, controls and the content container of a podcast.
 */
public final class PodcastDetailBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageView image;

  public final TextView categories;

  public final LinearLayout container;

  public final LottieAnimationView lottieView;

  public final PlayPauseButton playPauseButton;

  public final FavoriteButton favoriteButton;

  public final SubscribeButton subscribeButton;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private PodcastDetailBinding(CoordinatorLayout rootView, ImageView image, TextView categories, LinearLayout container, LottieAnimationView lottieView, PlayPauseButton playPauseButton, FavoriteButton favoriteButton, SubscribeButton subscribeButton) {
    this.rootView = rootView;
    this.image = image;
    this.categories = categories;
    this.container = container;
    this.lottieView = lottieView;
    this.playPauseButton = playPauseButton;
    this.favoriteButton = favoriteButton;
    this.subscribeButton = subscribeButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PodcastDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; with attachToParent the root is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PodcastDetailBinding bind(View rootView) {
    // Updated before each lookup, so on failure it holds the id of the first view not found, e.g.
    // R.id.lottie_view when only the animation is absent.
    int id;
    missingId: {
      // Lookups run top to bottom; the first null breaks out of the labelled block.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      SubscribeButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; another root type throws here.
      return new PodcastDetailBinding((CoordinatorLayout) rootView, image, categories, container, lottieView, playPauseButton, favoriteButton, subscribeButton);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
