/*
 * Shows the top stations list. Once the provider is injected, subscribe() binds the provider's
 * stream, merged with now-playing data, to this fragment and hands it to a station list observer.
 * fetchFirstPage() clears the adapter and asks the provider for 120 stations as page 1. Later
 * pages trigger nothing, and the pending fetch is cancelled on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class TopStationsFragment extends StationListFragment
{
    @Inject TopStationsProvider mProvider;
    private Subscription mFetchSubscription;

    public static TopStationsFragment newInstance()
    {
        return new TopStationsFragment();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // mProvider stays null until this injection, so subscribe() and fetch() rely on running
        // after it.
        getComponent().inject(this);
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
    Subscription subscribe()
    {
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformSearchResultProviderObservable(mProvider.getObservable(), mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.TOP_STATIONS_FULL));
    }

    @Override
    void onLoadNewPage(final int page, final int totalItemsCount)
    {
        // everything is loaded with the first page
    }

    @Override
    void fetchFirstPage()
    {
        mAdapter.clear();
        fetch(1);
    }

    private void fetch(final int page)
    {
        // Any earlier fetch is cancelled first, so mFetchSubscription only ever refers to the
        // latest request.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // load the top 120 stations
        mFetchSubscription = mProvider.fetchTopStations(120, page, new ApiErrorObserver());
    }
}
