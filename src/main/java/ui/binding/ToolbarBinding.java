/*
 * Creates the toolbar binding by inflating the layout or wrapping an existing root, then finds the
 * Toolbar under R.id.toolbar_view and the title under R.id.toolbar_title. A missing one ends bind
 * with a NullPointerException naming its id, and a root that is no AppBarLayout fails the cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.toolbar: an app bar holding a toolbar and its title. toolbarContainer is the root; title and toolbarTitle are the same view.
 */
public final class ToolbarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final AppBarLayout toolbarContainer;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final TextView title;

  private ToolbarBinding(AppBarLayout rootView, AppBarLayout toolbarContainer, Toolbar toolbar, TextView toolbarTitle, TextView title) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.title = title;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the root goes into parent only when attachToParent is true, so
    // parent may be null only when it is false.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_view;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If this lookup fails, id still holds R.id.toolbar_title, and the exception message shows
      // that id's resource name.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, (AppBarLayout) rootView, toolbar, toolbarTitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
