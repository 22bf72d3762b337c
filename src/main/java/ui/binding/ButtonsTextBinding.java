/*
 * Binds a ConstraintLayout panel from Styles.buttonsText that holds one image, two buttons and two
 * texts, exposing them as final fields. bind checks the five children in order: image, first
 * button, second button, first text, second text. It builds the binding only after all are found,
 * and otherwise throws a NullPointerException naming the first missing ID. inflate inflates the
 * layout, optionally adds it to parent, and then calls bind on the inflated root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class ButtonsTextBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is kept private, while the child views are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView textPanelImage;

  @NonNull
  public final AppCompatButton textPanelFirstButton;

  @NonNull
  public final AppCompatButton textPanelSecondButton;

  @NonNull
  public final TextView textPanelFirstText;

  @NonNull
  public final TextView textPanelSecondText;

  private ButtonsTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView textPanelImage,
      @NonNull AppCompatButton textPanelFirstButton, @NonNull AppCompatButton textPanelSecondButton,
      @NonNull TextView textPanelFirstText, @NonNull TextView textPanelSecondText) {
    this.rootView = rootView;
    this.textPanelImage = textPanelImage;
    this.textPanelFirstButton = textPanelFirstButton;
    this.textPanelSecondButton = textPanelSecondButton;
    this.textPanelFirstText = textPanelFirstText;
    this.textPanelSecondText = textPanelSecondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsTextBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the value left when the block is exited identifies the
    // view that was not found. For example, if both buttons exist but the first text does not, the
    // message names Strings.textPanelFirstText.
    int id;
    missingId: {
      id = Strings.textPanelImage;
      ImageView textPanelImage = ViewBindings.findChildViewById(rootView, id);
      if (textPanelImage != null) {
        id = Strings.textPanelFirstButton;
        AppCompatButton textPanelFirstButton = ViewBindings.findChildViewById(rootView, id);
        if (textPanelFirstButton != null) {
          id = Strings.textPanelSecondButton;
          AppCompatButton textPanelSecondButton = ViewBindings.findChildViewById(rootView, id);
          if (textPanelSecondButton != null) {
            id = Strings.textPanelFirstText;
            TextView textPanelFirstText = ViewBindings.findChildViewById(rootView, id);
            if (textPanelFirstText != null) {
              id = Strings.textPanelSecondText;
              TextView textPanelSecondText = ViewBindings.findChildViewById(rootView, id);
              if (textPanelSecondText != null) {
                // The ConstraintLayout cast runs only after all five lookups succeed, so a missing
                // child is reported before a wrong root type.
                return new ButtonsTextBinding((ConstraintLayout) rootView, textPanelImage,
                    textPanelFirstButton, textPanelSecondButton, textPanelFirstText,
                    textPanelSecondText);
              }
            }
          }
        }
      }
      // Reached when any of the five lookups returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind expects. A
    // given parent still provides the root's layout parameters.
    View root = inflater.inflate(Styles.buttonsText, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
