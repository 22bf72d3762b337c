/*
 * Binds a LinearLayout from Styles.recyclerList that holds an included text row, a RecyclerView
 * and a list block with its own layout, image, text and label. The included row is wrapped through
 * LinearTextBinding2.bind and stored as a nested binding, while the other five children are stored
 * directly. bind checks them in a fixed order and returns only a complete binding. Otherwise it
 * throws a NullPointerException naming the first ID that could not be found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child found under Strings.linearTextRow.
   */
  @NonNull
  public final LinearTextBinding2 linearTextRow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A child LinearLayout found by Strings.listLayout, separate from the root.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final AppCompatImageView listImage;

  @NonNull
  public final AppCompatTextView listText;

  @NonNull
  public final TextView listLabel;

  private RecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearTextBinding2 linearTextRow, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout listLayout, @NonNull AppCompatImageView listImage,
      @NonNull AppCompatTextView listText, @NonNull TextView listLabel) {
    this.rootView = rootView;
    this.linearTextRow = linearTextRow;
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
    this.listImage = listImage;
    this.listText = listText;
    this.listLabel = listLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is: included row, recycler, list layout, image, text, label. The ID reported on
      // failure is the first one in this order that is missing.
      id = Strings.linearTextRow;
      View linearTextRowView = ViewBindings.findChildViewById(rootView, id);
      if (linearTextRowView != null) {
        // Runs before the other five lookups. Any exception it throws leaves this method at that
        // point.
        LinearTextBinding2 linearTextRowBinding = LinearTextBinding2.bind(linearTextRowView);

        id = Strings.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          id = Strings.listLayout;
          LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
          if (listLayout != null) {
            id = Strings.listImage;
            AppCompatImageView listImage = ViewBindings.findChildViewById(rootView, id);
            if (listImage != null) {
              id = Strings.listText;
              AppCompatTextView listText = ViewBindings.findChildViewById(rootView, id);
              if (listText != null) {
                id = Strings.listLabel;
                TextView listLabel = ViewBindings.findChildViewById(rootView, id);
                if (listLabel != null) {
                  // The LinearLayout cast of the root happens only after all six lookups
                  // succeeded.
                  return new RecyclerListBinding((LinearLayout) rootView, linearTextRowBinding,
                      recyclerView, listLayout, listImage, listText, listLabel);
                }
              }
            }
          }
        }
      }
      // Reached when any lookup returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(Styles.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
