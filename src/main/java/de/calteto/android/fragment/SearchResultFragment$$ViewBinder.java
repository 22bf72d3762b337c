/*
 * Binds the search result fragment's layout views to its fields and clears them again. bind looks
 * up each view by id in the source through the Finder, casts it when the field has a view subtype,
 * and stores it on the target. It then returns an InnerUnbinder that holds the target. Calling
 * unbind on that unbinder nulls all seven fields once. A second call throws IllegalStateException,
 * because the held target is then null.
 */
package de.calteto.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // loadingIndicator is declared as a plain View, so it needs no castView step. The description
    // string names the field, so a failed lookup can report which binding broke.
    view = finder.findRequiredView(source, R.id.pb, "field 'loadingIndicator'");
    target.loadingIndicator = view;
    view = finder.findRequiredView(source, R.id.radioGroup_filters, "field 'rgFilters'");
    target.rgFilters = finder.castView(view, R.id.radioGroup_filters, "field 'rgFilters'");
    view = finder.findRequiredView(source, R.id.radioButton_stations, "field 'rbFilterStations'");
    target.rbFilterStations = finder.castView(view, R.id.radioButton_stations, "field 'rbFilterStations'");
    view = finder.findRequiredView(source, R.id.radioButton_podcasts, "field 'rbFilterPodcasts'");
    target.rbFilterPodcasts = finder.castView(view, R.id.radioButton_podcasts, "field 'rbFilterPodcasts'");
    view = finder.findRequiredView(source, R.id.radioButton_songs, "field 'rbFilterSongs'");
    target.rbFilterSongs = finder.castView(view, R.id.radioButton_songs, "field 'rbFilterSongs'");
    view = finder.findRequiredView(source, R.id.linLayIntroSearchResults, "field 'linLayIntroResults'");
    target.linLayIntroResults = finder.castView(view, R.id.linLayIntroSearchResults, "field 'linLayIntroResults'");
    view = finder.findRequiredView(source, R.id.tvEmptyResults, "field 'tvEmptyResults'");
    target.tvEmptyResults = finder.castView(view, R.id.tvEmptyResults, "field 'tvEmptyResults'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder subclass with extra fields to
   * clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the clearing of target always run; subclasses extend unbind(T)
     * instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same seven fields that bind set, so the fragment keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.loadingIndicator = null;
      target.rgFilters = null;
      target.rbFilterStations = null;
      target.rbFilterPodcasts = null;
      target.rbFilterSongs = null;
      target.linLayIntroResults = null;
      target.tvEmptyResults = null;
    }
  }
}
