/*
 * Connects the views of the discover layout to the fields and click handlers of a
 * DiscoverFragment. bind looks up each view by id in the given source, casts it into the target's
 * field, and attaches a debouncing click listener that calls the matching handler method on the
 * target. Each view that gets a listener is also stored in an InnerUnbinder. That unbinder's
 * unbind later removes those listeners and nulls the target's fields. bind has to run before
 * unbind, and unbind works once: a second call throws IllegalStateException.
 */
package de.calteto.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class DiscoverFragment$$ViewBinder<T extends de.calteto.android.fragment.DiscoverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field in that error; castView converts the found view to the field's declared type.
    target.mRecViewRecentLocal = finder.castView(view = finder.findRequiredView(source, R.id.recViewLocal, "field 'mRecViewRecentLocal'"), R.id.recViewLocal, "field 'mRecViewRecentLocal'");
    target.mRecViewGenres = finder.castView(view = finder.findRequiredView(source, R.id.recViewGenres, "field 'mRecViewGenres'"), R.id.recViewGenres, "field 'mRecViewGenres'");
    target.mRecViewTop100 = finder.castView(view = finder.findRequiredView(source, R.id.recViewTop, "field 'mRecViewTop100'"), R.id.recViewTop, "field 'mRecViewTop100'");
    target.mRecViewEditors = finder.castView(view = finder.findRequiredView(source, R.id.recViewEditors, "field 'mRecViewEditors'"), R.id.recViewEditors, "field 'mRecViewEditors'");
    // The assignment inside the call keeps the uncast view, so the listener and the unbinder use
    // the same object as the field; the description names both the field and the handler method.
    target.mBshowAllLocal = finder.castView(view = finder.findRequiredView(source, R.id.showAllLocal, "field 'mBshowAllLocal' and method 'openFullListLocalStations'"), R.id.showAllLocal, "field 'mBshowAllLocal'");
    unbinder.showAllLocalView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListLocalStations();
      }
    });
    target.mBshowAllTop = finder.castView(view = finder.findRequiredView(source, R.id.showAllTop, "field 'mBshowAllTop' and method 'openFullListTop100Stations'"), R.id.showAllTop, "field 'mBshowAllTop'");
    unbinder.showAllTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListTop100Stations();
      }
    });
    target.mBshowAllEditors = finder.castView(view = finder.findRequiredView(source, R.id.showAllEditors, "field 'mBshowAllEditors' and method 'openFullListEditorsStations'"), R.id.showAllEditors, "field 'mBshowAllEditors'");
    unbinder.showAllEditorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullListEditorsStations();
      }
    });
    // The title only fills a field and gets no listener, so the unbinder does not store it.
    target.mTvTitleTop = finder.castView(view = finder.findRequiredView(source, R.id.tvTitleTop, "field 'mTvTitleTop'"), R.id.tvTitleTop, "field 'mTvTitleTop'");
    // These views only get a click handler and have no field on the target, so they are not cast
    // and the unbinder is the only place that keeps them.
    view = finder.findRequiredView(source, R.id.showAllGenres, "method 'openAllGenres'");
    unbinder.showAllGenresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllGenres();
      }
    });
    view = finder.findRequiredView(source, R.id.itemTopics, "method 'openAllTopics'");
    unbinder.topicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllTopics();
      }
    });
    view = finder.findRequiredView(source, R.id.itemCountries, "method 'openAllCountries'");
    unbinder.countriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllCountries();
      }
    });
    view = finder.findRequiredView(source, R.id.itemCities, "method 'openAllCities'");
    unbinder.citiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllCities();
      }
    });
    view = finder.findRequiredView(source, R.id.itemLanguages, "method 'openAllLanguages'");
    unbinder.languagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllLanguages();
      }
    });
    view = finder.findRequiredView(source, R.id.itemPodcasts, "method 'openAllPodcasts'");
    unbinder.podcastsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllPodcasts();
      }
    });
    return unbinder;
  }

  /** Simple unbinder for DiscoverFragment that clears all views on unbind. */
  protected static class InnerUnbinder<T extends de.calteto.android.fragment.DiscoverFragment> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the "already cleared" flag.
     */
    private T target;

    /**
     * Each of these view fields is set during bind to a view that received a click listener, so
     * that unbind can remove that listener.
     */
    View showAllLocalView;

    View showAllTopView;

    View showAllEditorsView;

    View showAllGenresView;

    View topicsView;

    View countriesView;

    View citiesView;

    View languagesView;

    View podcastsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The check runs before any clearing, so a repeated call throws and leaves the views
      // untouched.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The anonymous listeners capture the target, so removing them stops the views from keeping
     * the fragment reachable; nulling the fields releases the views from the fragment.
     */
    protected void unbind(T target) {
      target.mRecViewRecentLocal = null;
      target.mRecViewGenres = null;
      target.mRecViewTop100 = null;
      target.mRecViewEditors = null;
      showAllLocalView.setOnClickListener(null);
      target.mBshowAllLocal = null;
      showAllTopView.setOnClickListener(null);
      target.mBshowAllTop = null;
      showAllEditorsView.setOnClickListener(null);
      target.mBshowAllEditors = null;
      target.mTvTitleTop = null;
      showAllGenresView.setOnClickListener(null);
      topicsView.setOnClickListener(null);
      countriesView.setOnClickListener(null);
      citiesView.setOnClickListener(null);
      languagesView.setOnClickListener(null);
      podcastsView.setOnClickListener(null);
    }
  }

  /**
   * A subclass can override this to return an unbinder that clears extra bindings in its own
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
