/*
 * Binds the player item layout: a ConstraintLayout root holding a nested controls bar, texts for
 * title, name, duration and time, a check box, a content area, two images, a frame, an
 * EqualizerView and a FavoriteButton. bind finds the controls bar first and turns it into a
 * ControlsBarBinding. It then checks eleven more ids in a fixed order. If any is missing, it
 * throws naming the first missing id. The root is stored twice, as rootView and as container.
 * inflate creates the layout and passes it through bind, so both entry points apply the same
 * checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox checkBox;

  public final ControlsBarBinding controlsBar;

  /**
   * Holds the same object as rootView; bind passes the cast root for both.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout contentLayout;

  public final EqualizerView equalizerView;

  public final FavoriteButton favoriteButton;

  /**
   * Found under item_image.
   */
  public final AppCompatImageView imageView1;

  /**
   * Found under item_icon, separate from imageView1.
   */
  public final AppCompatImageView imageView2;

  public final FrameLayout frameLayout;

  public final AppCompatTextView nameView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView durationView;

  public final AppCompatTextView timeView;

  /**
   * Root and container are separate parameters, but the only caller passes the same
   * ConstraintLayout for both.
   */
  private PlayerItemBinding(final ConstraintLayout rootView, final ControlsBarBinding controlsBar,
      final AppCompatTextView titleView, final AppCompatCheckBox checkBox,
      final ConstraintLayout container, final ConstraintLayout contentLayout,
      final AppCompatImageView imageView1, final FrameLayout frameLayout,
      final EqualizerView equalizerView, final FavoriteButton favoriteButton,
      final AppCompatTextView nameView, final AppCompatImageView imageView2,
      final AppCompatTextView durationView, final AppCompatTextView timeView) {
    this.rootView = rootView;
    this.controlsBar = controlsBar;
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.container = container;
    this.contentLayout = contentLayout;
    this.imageView1 = imageView1;
    this.frameLayout = frameLayout;
    this.equalizerView = equalizerView;
    this.favoriteButton = favoriteButton;
    this.nameView = nameView;
    this.imageView2 = imageView2;
    this.durationView = durationView;
    this.timeView = timeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerItemBinding bind(final View rootView) {
    // Set before each lookup so the error names the first missing view. For example, if everything
    // up to item_name is found but item_icon is missing, id equals item_icon when control falls
    // out of the block.
    int id;
    missingId: {
      id = Ids.controls_bar;
      // Found as a plain View because its children are bound by ControlsBarBinding.bind.
      final View controlsBar = ViewBindings.findChildViewById(rootView, id);
      if (controlsBar != null) {
        // The nested bind runs before any other lookup, so a failure inside it surfaces before the
        // title or anything after it is checked.
        final ControlsBarBinding controlsBarBind = ControlsBarBinding.bind(controlsBar);
        id = Ids.item_title;
        final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          id = Ids.item_check_box;
          final AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
          if (checkBox != null) {
            // Cast after the title and check box are found but before the remaining lookups, so a
            // root of another type throws ClassCastException at this point.
            final ConstraintLayout container = (ConstraintLayout) rootView;
            id = Ids.item_content;
            // item_content is looked up as a child, separate from the root that fills container.
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
              id = Ids.item_image;
              final AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
              if (imageView1 != null) {
                id = Ids.item_frame;
                final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                  id = Ids.item_equalizer;
                  // Custom views are found the same way as the platform ones; the assignment
                  // relies on the found view being of this type.
                  final EqualizerView equalizerView = ViewBindings.findChildViewById(rootView, id);
                  if (equalizerView != null) {
                    id = Ids.item_favorite_button;
                    final FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
                    if (favoriteButton != null) {
                      id = Ids.item_name;
                      final AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
                      if (nameView != null) {
                        id = Ids.item_icon;
                        final AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                        if (imageView2 != null) {
                          id = Ids.item_duration;
                          final AppCompatTextView durationView = ViewBindings.findChildViewById(rootView, id);
                          if (durationView != null) {
                            id = Ids.item_time;
                            final AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
                            if (timeView != null) {
                              // container is passed both as the root and as the container
                              // argument, matching the constructor's parameter order.
                              return new PlayerItemBinding(container, controlsBarBind, 
								  titleView, checkBox, container, contentLayout, imageView1, frameLayout, 
								  equalizerView, favoriteButton, nameView, imageView2, durationView, 
								  timeView);
                            }
							// Reached only when item_time is missing; it jumps to the error path
							// with id set to item_time, which is the same result as the nested
							// checks falling out of the block.
							break missingId;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Converts the id that failed into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PlayerItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates with false so the parent only supplies layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
