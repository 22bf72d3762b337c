/*
 * Shows a list of local radio stations, fetched page by page through an injected provider and
 * drawn by the inherited station-list code. subscribe binds the provider's stream to the fragment,
 * transforms it together with the now-playing provider, and feeds a station list observer tagged
 * as the local-stations section. Page requests go out separately and come back through that same
 * stream. fetchFirstPage resets the list and asks for page 1, while onLoadNewPage passes its
 * offset on as the page number. When location permission is granted, the last known location is
 * read once in onActivityCreated and sent along with each request.
 */
package de.calteto.android.fragment;

import android.location.Location;
import android.os.Bundle;

import de.calteto.android.activity.StationListActivity;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.PermissionsUtil;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class LocalStationsFragment extends StationListFragment {

    private static final String TAG = LocalStationsFragment.class.getSimpleName();
    @Inject
    LocalStationsProvider mProvider;
    /**
     * Null until onActivityCreated reads a last known location with permission granted. While it
     * is null, fetchLocalStations sends requests without coordinates.
     */
    Location location;
    /**
     * Subscription of the latest page request; fetch replaces it and onDetach releases it.
     */
    private Subscription mFetchSubscription;

    public static LocalStationsFragment newInstance() {
        LocalStationsFragment fragment = new LocalStationsFragment();

        Bundle bundle = new Bundle();
        // The sort is stored as the enum ordinal and turned back into a SortType by getSortType.
        // Reordering the SortType constants would therefore change what an existing argument
        // bundle means.
        bundle.putInt("sort_type", RadioDeApi.SortType.RANK.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a pending page request once the fragment leaves its activity.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    Observable getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    void onLoadNewPage(int offset, int limit) {
        // The offset is used directly as the page number. The limit is ignored, because each
        // request asks for 20 stations.
        fetch(offset);
    }

    @Override
    Subscription subscribe() {
        return AppObservable.bindSupportFragment(
                this,
                ListObservableTransformationUtils.transformSearchResultProviderObservable(
                        mProvider.getObservable(), mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new StationListObserver(StationSectionType.LOCAL_STATIONS));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, so mProvider is null before onActivityCreated.
        getComponent().inject(this);
        // Without the permission, the hosting StationListActivity is asked to request it. location
        // then stays null, so fetches go out without coordinates.
        if (!PermissionsUtil.verifyPermissions(getContext(),LocationUtils.getDesiredLocationLevel())){
            ((StationListActivity) getActivity()).requestLocationPermissions();
        } else {
            location = LocationUtils.getLastKnownLocation(getActivity());
        }
    }

    @Override
    void fetchFirstPage() {
        resetList();
        // Clears the shown entries first, then requests page 1 through the same path that later
        // pages use.
        fetch(1);
    }

    private RadioDeApi.SortType getSortType() {
        // Reads back the ordinal that newInstance stored; for example, the ordinal of RANK maps
        // back to SortType.RANK.
        return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
    }


    /**
     * Fetches the given page; if the location is set, its coordinates are passed along with the request.
     */
    private Subscription fetchLocalStations(int pageNumber) {
        ApiErrorObserver errorObserver = new ApiErrorObserver();
        if (location != null) {
            return mProvider.fetchLocalStations(
                    20, pageNumber, getSortType(),
                    location.getLatitude(), location.getLongitude(), errorObserver);
        } else {
            return mProvider.fetchLocalStations(
                    20, pageNumber, getSortType(), errorObserver);
        }
    }

    private void fetch(int pageNumber) {
        // Unsubscribes the previous request first, so only the most recent page request stays
        // subscribed.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = fetchLocalStations(pageNumber);
    }

}
