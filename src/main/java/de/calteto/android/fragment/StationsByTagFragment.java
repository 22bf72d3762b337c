/*
 * Base for station lists filtered by a tag, holding the shared paging, subscription and argument
 * logic. Subclasses are created through setFragmentArguments and implement fetch and
 * getModelObservable. fetchFirstPage and onLoadNewPage call fetch with a page number, and
 * subscribe turns the subclass observable into list items. The current fetch subscription lives in
 * mFetchSubscription and is dropped on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public abstract class StationsByTagFragment extends StationListFragment {

    /**
     * Set by subclass fetch calls; cancelled before each new fetch and in onDetach.
     */
    Subscription mFetchSubscription;
    AppIndexingApiManager appIndexingManager;

    RadioDeApi.SortType sortType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String tag = getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);

        // The toolbar title and tracking entry are set only when the host is a
        // FullScreenLauncherActivity.
        if (getActivity() instanceof FullScreenLauncherActivity) {
            FullScreenLauncherActivity activity = (FullScreenLauncherActivity) getActivity();
            activity.setToolbarTitle(tag);
            addSubContentDataEntryToTracking(getFacets().getFacet(StationsByTagFacet.TAG));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    Subscription subscribe() {
        // Combines the model stream with now-playing data, binds it to this fragment's lifecycle
        // and buffers items while the observer falls behind.
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformSearchResultProviderObservable(getModelObservable(), mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.GENRE_STATIONS));
    }

    @Override
    void fetchFirstPage() {
        resetList();
        // Pages are numbered from 1, and the list is cleared before the first one is requested.
        fetch(1);
    }

    @Override
    void onLoadNewPage(int currentPage, int totalItemsCount) {
        mAdapter.removeEmptyItem();
        fetch(currentPage);
    }

    abstract void fetch(int pageNumber);

    abstract Observable<SearchResult> getModelObservable();

    RadioDeApi.SortType getSortType() {
        // Reads back the ordinal written by setFragmentArguments, so it relies on the SortType
        // order being the same when the arguments are written and read.
        return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
    }

    Facets getFacets() {
        return getArguments().getParcelable("facets");
    }

    static StationsByTagFragment setFragmentArguments(StationsByTagFragment fragment, Facets facets, int sort) {
        Bundle args = new Bundle();
        args.putParcelable("facets", facets);
        args.putInt("sort_type", sort);
        fragment.setArguments(args);
        return fragment;
    }

}
