/*
 * Wraps a view whose root is an AppBarLayout and exposes three required descendants as typed final
 * fields: a fragment container, a toolbar and a title text. The static bind method is the only way
 * to build an instance. It looks the children up one at a time and either hands all of them to the
 * private constructor or throws a NullPointerException naming the first child it could not find.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.Strings;

public final class AppBarFragmentBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  private AppBarFragmentBinding(@NonNull final AppBarLayout rootView,
      @NonNull final AppBarLayout container,
      @NonNull final FragmentContainerView fragmentContainer, @NonNull final Toolbar toolbar,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFragmentBinding bind(@NonNull final View rootView) {
    // The cast comes first, so a root that is not an AppBarLayout fails with ClassCastException
    // before any child is looked up.
    final AppBarLayout container = (AppBarLayout) rootView;

    String missingId;
    // id is reassigned before each lookup, so when a lookup returns null it still holds that
    // lookup's id. For example, a missing toolbar leaves id at Strings.toolbar, and the message
    // below names that resource.
    int id = Strings.fragment_container;
    final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer != null) {
      id = Strings.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        id = Strings.toolbar_title;
        final TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          return new AppBarFragmentBinding((AppBarLayout) rootView, container, fragmentContainer,
              toolbar, title);
        }
      }
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
