/*
 * Wraps a view whose AppBarLayout root must hold a toolbar, a search view and a title text, all
 * exposed as final fields. bind resolves the three children in a fixed order and builds the
 * instance through the private constructor. The first child it cannot find stops the lookups with
 * a NullPointerException that carries the child's resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.Strings;

public final class AppBarSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout container;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * The parameters take toolbar before searchView, the reverse of the field declarations, and bind
   * passes its arguments in this parameter order.
   */
  private AppBarSearchBinding(@NonNull final AppBarLayout rootView,
      @NonNull final AppBarLayout container, @NonNull final Toolbar toolbar,
      @NonNull final SearchView searchView, @NonNull final TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSearchBinding bind(@NonNull final View rootView) {
    final AppBarLayout container = (AppBarLayout) rootView;

    String missingId;
    // Lookups run toolbar, then search view, then title. id always holds the id of the lookup that
    // just ran, so the exception reports the first absent view and later views are never queried.
    int id = Strings.toolbar;
    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = Strings.search_view;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView != null) {
        id = Strings.toolbar_title;
        final TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          return new AppBarSearchBinding((AppBarLayout) rootView, container, toolbar, searchView,
              title);
        }
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
