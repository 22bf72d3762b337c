/*
 * Lists the stations of one country, taking the country code and translated name from the facets.
 * fetch requests a block of 20 at a given offset with the chosen sort from the injected
 * StationsByCountryProvider, and failures go to ApiErrorObserver. getModelObservable hands out the
 * provider's result stream. The screen is registered for app indexing in onStart and stopped in
 * onPause, and pageIndexingDisconnect releases the manager.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByCountryProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByCountryFragment extends StationsByTagFragment implements AppIndexingScreen {

    @Inject
    StationsByCountryProvider mProvider;

    public static StationsByCountryFragment newInstance(final Facets facets, final RadioDeApi.SortType type) {
        // The sort type travels in the arguments as its ordinal.
        return (StationsByCountryFragment) setFragmentArguments(new StationsByCountryFragment(), facets, type.ordinal());
    }


    @Override
    void fetch(int offset) {
        // Cancels the previous fetch before starting the next, so only the latest request stays
        // subscribed.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider
                .fetchStationsByCountry(20, offset,
                        getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh indexing manager is created on every start. onPause only stops it, and
        // pageIndexingDisconnect disconnects it and clears the field.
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
        // The screen name uses the translated country name. The indexed path is tag and translated
        // tag joined by a slash, for example "xy" and "Xy" give "xy/Xy".
        String screenName = getString(R.string.app_indexing_country_autocomplete,
                getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        appIndexingManager = new AppIndexingApiManager(getActivity(), "list.stations.country", screenName,
                getFacets().getFacet(StationsByTagFacet.TAG) + "/" + getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        appIndexingManager.startPageIndexing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mProvider is only set once this injection has run after super.onActivityCreated.
        getComponent().inject(this);
    }
}
