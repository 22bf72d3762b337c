/*
 * Binds the loading indicator and the filter radio group of a StationListFragment to views found
 * in a source. It returns an unbinder tied to the same target, which nulls both fields again.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class StationListFragment$$ViewBinder<T extends StationListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required. The description strings name the target field for the error raised
    // when a view is missing.
    target.mLoadingIndicator = (View) finder.findRequiredView(source, R.id.pb, "field 'mLoadingIndicator'");
    target.mRadioGroupFilter = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroup_filters, "field 'mRadioGroupFilter'"), R.id.radioGroup_filters, "field 'mRadioGroupFilter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StationListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLoadingIndicator = null;
      target.mRadioGroupFilter = null;
    }
  }
}
