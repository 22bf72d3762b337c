/*
 * Lists family stations for the Facets passed in the arguments, loading them page by page through
 * FamilyStationsProvider for StationListFragment. Loading and display are split: fetch only asks
 * the provider for a page, and the results arrive through the provider's observable. subscribe
 * binds that observable to the fragment, maps it into FAMILY_STATIONS list items together with
 * now-playing data, and feeds it to a StationListObserver. Fetch errors go to an ApiErrorObserver,
 * and a running fetch is cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.FamilyStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class FamilyStationsFragment extends StationListFragment
{
    private Subscription mFetchSubscription;

    /**
     * Always RANK; nothing in this class changes it.
     */
    private RadioDeApi.SortType sortType = RadioDeApi.SortType.RANK;

    @Inject FamilyStationsProvider mProvider;

    public static FamilyStationsFragment newInstance(Facets facets)
    {
        final FamilyStationsFragment fragment = new FamilyStationsFragment();

        final Bundle arguments = new Bundle();
        arguments.putParcelable("facets", facets);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    Observable getModelObservable()
    {
        return mProvider.getObservable();
    }

    @Override
    void onLoadNewPage(int offset, int limit)
    {
        fetch(offset);
    }

    @Override
    Subscription subscribe()
    {
        unsubscribe();

        // Buffers on backpressure so list updates from the provider are queued rather than failing
        // when they come faster than the observer handles them.
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformSearchResultProviderObservable(mProvider.getObservable(), mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.FAMILY_STATIONS));
    }

    @Override
    void fetchFirstPage()
    {
        // Offsets here start at 1: the first page clears the adapter and fetches offset 1.
        mAdapter.clear();

        fetch(1);
    }

    private Facets getFacets()
    {
        return (Facets) getArguments().getParcelable("facets");
    }

    private void fetch(int offset)
    {
        // Only one fetch runs at a time; a new page request cancels the one still pending.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        // Pages are 20 stations, e.g. the first page is offset 1 with limit 20.
        final int limit = 20;
        mFetchSubscription = mProvider.fetchFamilyStations(limit, offset, getFacets(), sortType, new ApiErrorObserver());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getComponent().inject(this);
    }
}
