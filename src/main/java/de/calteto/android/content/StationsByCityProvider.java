/*
 * Fetches one page of stations for a city through the inherited search-result helper and tells the
 * caller only whether the fetch completed or failed.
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

public final class StationsByCityProvider extends SearchResultProvider {
    private static final String TAG = StationsByCityProvider.class.getName();

    @Inject
    public StationsByCityProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchStationsByCity(int skip, int count, Facets facets, RadioDeApi.SortType sortType, Observer observer) {
        // The city is read from the facet stored under StationsByTagFacet.TAG, the same key the
        // genre, country and language providers read.
        String city = facets.getFacet(StationsByTagFacet.TAG);

        Timber.tag(TAG).d("Fetching stations by city: " + city + ", " + Thread.currentThread().getName());

        // skip and count select the page and the sort type is sent by its enum name;
        // ignoreElements hides the items, so the observer only gets completion or an error on the
        // main thread.
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getStationsByCity(city, skip, count, sortType.name()))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
