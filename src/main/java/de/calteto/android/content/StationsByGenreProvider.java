/*
 * Fetches one page of stations for a genre through the inherited search-result helper and reports
 * only completion or failure to the caller.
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

public final class StationsByGenreProvider extends SearchResultProvider {
    private static final String TAG = StationsByGenreProvider.class.getName();

    @Inject
    public StationsByGenreProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchStationsByGenre(int skip, int count, Facets facets, RadioDeApi.SortType sortType, Observer observer) {
        // The genre is read from the facet stored under StationsByTagFacet.TAG.
        String genre = facets.getFacet(StationsByTagFacet.TAG);
        Timber.tag(TAG).d("Fetching stations by genre: " + genre + ", " + Thread.currentThread().getName());
        // skip and count select the page and the sort type is sent by its enum name;
        // ignoreElements hides the items, so the observer gets only completion or an error on the
        // main thread.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getStationsByGenre(genre, skip, count, sortType.name()))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
