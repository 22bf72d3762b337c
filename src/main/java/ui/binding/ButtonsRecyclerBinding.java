/*
 * Wraps a ConstraintLayout panel inflated from Styles.buttonsRecycler and exposes its seven child
 * views as final fields: two images, two buttons, two texts and a RecyclerView. inflate builds the
 * view tree and then hands its root to bind. bind looks up each child by its ID from Strings in a
 * fixed order and constructs the binding only once every lookup has succeeded. The first lookup
 * that returns null stops the chain, and bind throws a NullPointerException naming that ID, so a
 * caller gets either a fully populated binding or none.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class ButtonsRecyclerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recyclerPanelStartImage;

  @NonNull
  public final AppCompatButton recyclerPanelFirstButton;

  @NonNull
  public final AppCompatButton recyclerPanelSecondButton;

  @NonNull
  public final TextView recyclerPanelFirstText;

  @NonNull
  public final RecyclerView recyclerPanelList;

  @NonNull
  public final TextView recyclerPanelSecondText;

  @NonNull
  public final ImageView recyclerPanelEndImage;

  /**
   * Private, so instances come only from bind, which passes views it has already checked to be
   * non-null.
   */
  private ButtonsRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recyclerPanelStartImage, @NonNull AppCompatButton recyclerPanelFirstButton,
      @NonNull AppCompatButton recyclerPanelSecondButton, @NonNull TextView recyclerPanelFirstText,
      @NonNull RecyclerView recyclerPanelList, @NonNull TextView recyclerPanelSecondText,
      @NonNull ImageView recyclerPanelEndImage) {
    this.rootView = rootView;
    this.recyclerPanelStartImage = recyclerPanelStartImage;
    this.recyclerPanelFirstButton = recyclerPanelFirstButton;
    this.recyclerPanelSecondButton = recyclerPanelSecondButton;
    this.recyclerPanelFirstText = recyclerPanelFirstText;
    this.recyclerPanelList = recyclerPanelList;
    this.recyclerPanelSecondText = recyclerPanelSecondText;
    this.recyclerPanelEndImage = recyclerPanelEndImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsRecyclerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a failed lookup, it still holds the ID
    // that was being searched for and the code below can report it.
    int id;
    missingId: {
      // The lookup order decides the message. If the start image is found but the first button is
      // missing, id was last set to Strings.recyclerPanelFirstButton, and that is the name
      // reported.
      id = Strings.recyclerPanelStartImage;
      ImageView recyclerPanelStartImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPanelStartImage != null) {
        id = Strings.recyclerPanelFirstButton;
        AppCompatButton recyclerPanelFirstButton = ViewBindings.findChildViewById(rootView, id);
        if (recyclerPanelFirstButton != null) {
          id = Strings.recyclerPanelSecondButton;
          AppCompatButton recyclerPanelSecondButton = ViewBindings.findChildViewById(rootView, id);
          if (recyclerPanelSecondButton != null) {
            id = Strings.recyclerPanelFirstText;
            TextView recyclerPanelFirstText = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPanelFirstText != null) {
              id = Strings.recyclerPanelList;
              RecyclerView recyclerPanelList = ViewBindings.findChildViewById(rootView, id);
              if (recyclerPanelList != null) {
                id = Strings.recyclerPanelSecondText;
                TextView recyclerPanelSecondText = ViewBindings.findChildViewById(rootView, id);
                if (recyclerPanelSecondText != null) {
                  id = Strings.recyclerPanelEndImage;
                  ImageView recyclerPanelEndImage = ViewBindings.findChildViewById(rootView, id);
                  if (recyclerPanelEndImage != null) {
                    // Reached only when all seven lookups returned non-null. The cast of rootView
                    // happens here, so a missing child is reported before a wrong root type would
                    // be.
                    return new ButtonsRecyclerBinding((ConstraintLayout) rootView,
                        recyclerPanelStartImage, recyclerPanelFirstButton, recyclerPanelSecondButton,
                        recyclerPanelFirstText, recyclerPanelList, recyclerPanelSecondText,
                        recyclerPanelEndImage);
                  }
                }
              }
            }
          }
        }
      }
      // Every failed check falls through to here. Breaking out of the block skips the return and
      // leads to the throw below.
      break missingId;
    }
    // getResourceName turns the numeric ID into its resource name for the message. For an ID
    // unknown to the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout parameters for the
    // root. The returned view is then the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(Styles.buttonsRecycler, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
