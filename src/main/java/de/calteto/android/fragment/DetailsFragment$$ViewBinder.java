/*
 * Butter Knife binder that extends the tabs binder with the details app bar. Binding runs the
 * parent first and then looks up the required appbar view, while unbinding clears the parent's
 * fields before nulling appBarLayout.
 */
package de.calteto.android.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import de.calteto.android.R;

public class DetailsFragment$$ViewBinder<T extends DetailsFragment> extends TabsFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no appbar view, so every details layout must
    // contain one.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    // Overridden so the parent's bind returns this subclass unbinder, which the cast in bind
    // relies on.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailsFragment> extends TabsFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.appBarLayout = null;
    }
  }
}
