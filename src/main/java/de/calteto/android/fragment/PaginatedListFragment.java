/*
 * Abstract base for list fragments that supply a model stream and load more pages on request.
 * Subclasses provide the stream in getModelObservable and the page request in onLoadNewPage.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;

import rx.Observable;

public abstract class PaginatedListFragment<T> extends BaseTrackingRecyclerViewFragment {

    abstract Observable<T> getModelObservable();

    abstract void onLoadNewPage(final int offset, final int limit);

    protected EndlessRecyclerOnScrollListener<T> mEndlessScrollListener;

    /**
     * Empty by default, so calling it does nothing unless a subclass overrides it.
     */
    void resetEndlessScrolling() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
