/*
 * Lists stations or podcasts similar to the facets in its arguments, paging through the injected
 * SimilarStationsProvider at 20 items per request. It overrides StationListFragment hooks.
 * subscribe listens to the provider's observable, transformed together with mNowPlayingProvider,
 * and feeds a StationListObserver tagged with the podcast or station section type. fetchFirstPage
 * and onLoadNewPage start the API calls that feed that observable. The list subscription and the
 * fetch subscription are separate, and the fetch one is cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.SimilarStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class SimilarStationsFragment extends StationListFragment {
    
    @Inject
    SimilarStationsProvider mProvider;
    
    private Subscription mFetchSubscription;
    
    public static SimilarStationsFragment newInstance(Facets facets, boolean isPodcast) {
        SimilarStationsFragment stationListFragment = new SimilarStationsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("facets", facets);
        bundle.putBoolean("is_podcast", isPodcast);
        stationListFragment.setArguments(bundle);
        return stationListFragment;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Only the fetch request is cancelled here; the list subscription returned by subscribe is
        // managed by the superclass.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    Observable getModelObservable() {
        return mProvider.getObservable();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    void onLoadNewPage(int pageNumberToLoad, int totalResultsCountApiSaidWeHave) {
        // The total result count is ignored; only the page number is passed to the request.
        fetch(pageNumberToLoad);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    Subscription subscribe() {
        Observable<List<StrippedStation>> listObservable = ListObservableTransformationUtils.transformListOfStationsProviderObservable(mProvider.getObservable(), mNowPlayingProvider);
        // The section type picked here tags the observer, for example SIMILAR_PODCASTS when the
        // fragment was created with isPodcast true.
        StationListObserver stationListObserver = isPodcast() ?
                new StationListObserver(StationSectionType.SIMILAR_PODCASTS) :
                new StationListObserver(StationSectionType.SIMILAR_STATIONS);
        
        // The observable is bound to this fragment's lifecycle, and onBackpressureBuffer keeps
        // emissions queued when the observer falls behind.
        return AppObservable.bindSupportFragment(this, listObservable)
                .onBackpressureBuffer()
                .subscribe(stationListObserver);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    void fetchFirstPage() {
        // Clears the old rows before page 1, so a refresh does not append to stale results.
        mAdapter.clear();
        fetch(1);
    }
    
    /**
     * Execute API call to fetch similar stations for given page
     *
     * @param nextPage the page index to fetch
     */
    private void fetch(int nextPage) {
        // Cancels any earlier request, so only the latest page is in flight; requesting page 3
        // while page 2 loads drops page 2.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchSimilarStations(
                20,
                nextPage,
                getFacets(),
                RadioDeApi.SortType.DEFAULT,
                new ApiErrorObserver());
    }
    
    /**
     * @return the facets associated with this fragment
     */
    private Facets getFacets() {
        // Arguments exist only when the fragment was built through newInstance; otherwise this
        // lookup fails.
        return getArguments().getParcelable("facets");
    }
    
    /**
     * @return whether this fragment lists podcasts instead of stations
     */
    boolean isPodcast() {
        return getArguments().getBoolean("is_podcast");
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }
    
}
