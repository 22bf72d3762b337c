/*
 * Binds a ConstraintLayout player item from Styles.playerItem: a frame, a FavoriteButton, a
 * PlayPauseButton, an image and three text views. bind looks these up by their Strings IDs in a
 * fixed order and also exposes the root itself as playerItemLayout. Every child must be present:
 * the first null lookup stops the chain, and the method throws a NullPointerException naming that
 * ID, so no partial binding is returned. inflate creates the view tree, optionally attaches it,
 * and finishes by calling bind on the new root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import app.resources.Strings;
import app.resources.Styles;

public final class PlayerItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final PlayPauseButton playPauseButton;

  @NonNull
  public final AppCompatTextView playerPrimaryText;

  /**
   * Not a child view. bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout playerItemLayout;

  @NonNull
  public final AppCompatTextView playerSecondaryText;

  @NonNull
  public final AppCompatImageView playerImage;

  @NonNull
  public final AppCompatTextView playerTertiaryText;

  private PlayerItemBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout playerFrame,
      @NonNull FavoriteButton favoriteButton, @NonNull PlayPauseButton playPauseButton,
      @NonNull AppCompatTextView playerPrimaryText, @NonNull ConstraintLayout playerItemLayout,
      @NonNull AppCompatTextView playerSecondaryText, @NonNull AppCompatImageView playerImage,
      @NonNull AppCompatTextView playerTertiaryText) {
    this.rootView = rootView;
    this.playerFrame = playerFrame;
    this.favoriteButton = favoriteButton;
    this.playPauseButton = playPauseButton;
    this.playerPrimaryText = playerPrimaryText;
    this.playerItemLayout = playerItemLayout;
    this.playerSecondaryText = playerSecondaryText;
    this.playerImage = playerImage;
    this.playerTertiaryText = playerTertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemBinding2 bind(@NonNull View rootView) {
    // Holds the ID currently being searched. After a failed lookup it is the one reported below.
    int id;
    missingId: {
      id = Strings.playerFrame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame != null) {
        id = Strings.favoriteButton;
        FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
        if (favoriteButton != null) {
          // Example: if the frame and favorite button exist but the PlayPauseButton does not, id
          // stays at Strings.playPauseButton and the exception message carries its resource name.
          id = Strings.playPauseButton;
          PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
          if (playPauseButton != null) {
            id = Strings.playerPrimaryText;
            AppCompatTextView playerPrimaryText = ViewBindings.findChildViewById(rootView, id);
            if (playerPrimaryText != null) {
              // The root is cast midway through the chain, after four children were found. A root
              // that is not a ConstraintLayout therefore fails with ClassCastException only if
              // those four exist, and before the remaining three are checked.
              ConstraintLayout playerItemLayout = (ConstraintLayout) rootView;

              id = Strings.playerSecondaryText;
              AppCompatTextView playerSecondaryText = ViewBindings.findChildViewById(rootView, id);
              if (playerSecondaryText != null) {
                id = Strings.playerImage;
                AppCompatImageView playerImage = ViewBindings.findChildViewById(rootView, id);
                if (playerImage != null) {
                  id = Strings.playerTertiaryText;
                  AppCompatTextView playerTertiaryText = ViewBindings.findChildViewById(rootView, id);
                  // Last of the seven child lookups; only after it succeeds is the binding built.
                  if (playerTertiaryText != null) {
                    return new PlayerItemBinding2((ConstraintLayout) rootView, playerFrame,
                        favoriteButton, playPauseButton, playerPrimaryText, playerItemLayout,
                        playerSecondaryText, playerImage, playerTertiaryText);
                  }
                }
              }
            }
          }
        }
      }
      // Reached from any failed lookup. Exiting the block skips the return and leads to the throw.
      break missingId;
    }
    // Resolves the numeric ID to its resource name for the message; an ID the resources do not
    // know raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(Styles.playerItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
