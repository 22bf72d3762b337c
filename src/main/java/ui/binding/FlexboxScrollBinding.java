/*
 * Binds a CoordinatorLayout screen from Styles.flexboxScroll with an included toolbar, a
 * FlexboxLayout container and a NestedScrollView. bind finds the toolbar view first and wraps it
 * through ToolbarBinding.bind, then finds the flexbox container and the scroll view. It builds the
 * binding only if all three are present, and otherwise throws a NullPointerException naming the ID
 * that was searched last.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.resources.Strings;
import app.resources.Styles;

public final class FlexboxScrollBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds what ToolbarBinding.bind returned for the child found under Strings.toolbar, not the
   * toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FlexboxLayout flexboxContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private FlexboxScrollBinding(@NonNull CoordinatorLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull FlexboxLayout flexboxContainer, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.flexboxContainer = flexboxContainer;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexboxScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Strings.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView != null) {
        // Runs as soon as the toolbar view is found and before the remaining lookups, so any
        // failure inside it surfaces first.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

        id = Strings.flexboxContainer;
        FlexboxLayout flexboxContainer = ViewBindings.findChildViewById(rootView, id);
        if (flexboxContainer != null) {
          id = Strings.nestedScrollView;
          NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
          if (nestedScrollView != null) {
            // The CoordinatorLayout cast comes last. A root of another type gives a
            // ClassCastException only after every child was found.
            return new FlexboxScrollBinding((CoordinatorLayout) rootView, toolbarBinding,
                flexboxContainer, nestedScrollView);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlexboxScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's root. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(Styles.flexboxScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
