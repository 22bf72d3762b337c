/*
 * Binds SongListFragment's three annotated view fields from a source view and returns an unbinder
 * that clears them again. bind looks up each required id through the Finder and casts the view
 * where the field type needs it. The returned InnerUnbinder holds the target until its single
 * allowed unbind call.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;
import de.calteto.android.ui.NoContentView;

public class SongListFragment$$ViewBinder<T extends SongListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // mLoadingIndicator is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.pb, "field 'mLoadingIndicator'");
    target.mLoadingIndicator = view;
    view = finder.findRequiredView(source, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    target.mRadioGroupFilter = finder.castView(view, R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    view = finder.findRequiredView(source, R.id.noContentView, "field 'noContentView'");
    target.noContentView = finder.castView(view, R.id.noContentView, "field 'noContentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SongListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLoadingIndicator = null;
      target.mRadioGroupFilter = null;
      target.noContentView = null;
    }
  }
}
