/*
 * Fetches one page of stations for a country through the inherited search-result helper and
 * reports only completion or failure to the caller.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class StationsByCountryProvider extends SearchResultProvider {
    private static final String TAG = StationsByCountryProvider.class.getName();

    @Inject
    public StationsByCountryProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchStationsByCountry(int skip, int count, Facets facets, RadioDeApi.SortType sortType, Observer observer) {
        // The country is read from the facet stored under StationsByTagFacet.TAG.
        String country = facets.getFacet(StationsByTagFacet.TAG);

        Timber.tag(TAG).d("Fetching stations by country: " + country + ", " + Thread.currentThread().getName());

        // skip and count select the page and the sort type is sent by its enum name;
        // ignoreElements keeps the items from the observer, which is called on the main thread
        // with completion or an error.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getStationsByCountry(country, skip, count, sortType.name()))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
