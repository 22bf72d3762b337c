/*
 * Binds a ConstraintLayout from Styles.recyclerText that holds a RecyclerView and an
 * AppCompatTextView. bind finds the RecyclerView first and then the text, so when both are missing
 * the error names Strings.recyclerView. inflate inflates the layout, optionally attaches it, and
 * passes the root to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView recyclerText;

  private RecyclerTextBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView recyclerText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerText = recyclerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the ID left here after a failure is the one that was not
    // found.
    int id;
    missingId: {
      id = Strings.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = Strings.recyclerText;
        AppCompatTextView recyclerText = ViewBindings.findChildViewById(rootView, id);
        if (recyclerText != null) {
          // The ConstraintLayout cast runs only once both children exist.
          return new RecyclerTextBinding((ConstraintLayout) rootView, recyclerView, recyclerText);
        }
      }
      // Reached when either lookup returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Styles.recyclerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
