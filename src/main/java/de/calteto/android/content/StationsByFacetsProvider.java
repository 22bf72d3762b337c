/*
 * Searches stations by the complete facet set through the inherited search-result helper and
 * reports only completion or failure of the fetch to the caller.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class StationsByFacetsProvider extends SearchResultProvider {
    private static final String TAG = StationsByFacetsProvider.class.getSimpleName();

    @Inject
    public StationsByFacetsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    /**
     * Unlike the tag-based providers, the whole facet set is sent and count comes before skip in
     * the API call; the sort type goes by its enum name, and the observer receives only completion
     * or an error on the main thread.
     */
    public Subscription fetchStationsByFacets(Facets facets, int skip, int count, RadioDeApi.SortType sortType, Observer observer) {
        Timber.tag(TAG).d("Fetching stations by facets " + Thread.currentThread().getName());

        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).searchStationsByFacets(facets.getAllFacets(), sortType.name(), count, skip, ""))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
