/*
 * Creates the included_bar binding by inflating the layout or wrapping an existing root, then
 * finds the toolbar, its title and the search view by id. All three are required, and the first
 * one missing ends bind with a NullPointerException naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.included_bar: an app bar with a toolbar, its title and a search view. appbar is the root.
 */
public final class IncludedBarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final AppBarLayout appbar;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final SearchView searchView;

  private IncludedBarBinding(AppBarLayout rootView, AppBarLayout appbar, Toolbar toolbar, TextView toolbarTitle, SearchView searchView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.searchView = searchView;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static IncludedBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; the root is added to parent only when attachToParent
    // is true, so parent may be null only otherwise.
    View root = inflater.inflate(R.layout.included_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludedBarBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup so that the code after the block can name whichever
    // view was absent; for example, a layout without R.id.search_view fails with that id's
    // resource name.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new IncludedBarBinding((AppBarLayout) rootView, (AppBarLayout) rootView, toolbar, toolbarTitle, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
