/*
 * Lists the stations of one city, taking the city code and translated name from the facets. fetch
 * asks the injected StationsByCityProvider for a block of 20 at a given offset with the chosen
 * sort, and sends failures to ApiErrorObserver. getModelObservable exposes the provider's result
 * stream. Between onStart and onPause the screen is registered for app indexing, and
 * pageIndexingDisconnect releases the manager.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByCityProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByCityFragment extends StationsByTagFragment implements AppIndexingScreen {

    @Inject
    StationsByCityProvider mProvider;

    public static StationsByCityFragment newInstance(final Facets facets, final RadioDeApi.SortType type) {
        // The sort type is stored in the arguments as its ordinal.
        return (StationsByCityFragment) setFragmentArguments(new StationsByCityFragment(), facets, type.ordinal());
    }

    @Override
    void fetch(int offset) {
        // Any earlier fetch is unsubscribed first, so mFetchSubscription holds only the newest
        // request.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider
                .fetchStationsByCity(20, offset,
                        getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mProvider stays null until this injection runs after super.onActivityCreated.
        getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart builds a new indexing manager. onPause only stops indexing; disconnecting
        // and dropping the manager happens in pageIndexingDisconnect.
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appIndexingManager != null) appIndexingManager.stopPageIndexing();
    }

    @Override
    public void pageIndexingDisconnect() {
        if (appIndexingManager != null)
            appIndexingManager.disconnect();
        appIndexingManager = null;
    }

    @Override
    public void indexPage() {
        final String code = getFacets().getFacet(StationsByTagFacet.TAG);
        final String cityName = getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG);
        // The screen name uses the translated city name. The indexed path joins code and name, for
        // example "abc" and "Abc" give "abc/Abc".
        String screenName = getString(R.string.app_indexing_city_autocomplete, cityName);
        appIndexingManager = new AppIndexingApiManager(
                getActivity(), "list.stations.city", screenName, code + "/" + cityName);
        appIndexingManager.startPageIndexing();
    }
}
