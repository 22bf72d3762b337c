/*
 * Loads, one page at a time, the stations others bookmarked together with a given station. It
 * passes the paged API result through the superclass helper and reports only completion or failure
 * to the caller's observer.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.SimilarStationsFacet;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.ListPage;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public final class SimilarStationsProvider extends ListOfStationsProvider {
    private static final String TAG = SimilarStationsProvider.class.getName();

    @Inject
    public SimilarStationsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchSimilarStations(int skip, int count, Facets facets, RadioDeApi.SortType sortType, Observer observer) {
        // The station id arrives as text in the facets; a missing or non-numeric value makes
        // parseLong throw before any request is built.
        long stationId = Long.parseLong(facets.getFacet(SimilarStationsFacet.STATION_ID));

        Timber.tag(TAG).d("Fetching similar stations " + Thread.currentThread().getName());

        // A null page becomes a null list before the playable-item mapper runs; ignoreElements
        // drops the list itself, so the main-thread observer sees only completion or an error.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getOtherBookedmarked(skip, count, stationId)
                .map(new Func1<ListPage, List<Station>>() {
                    @Override
                    public List<Station> call(final ListPage listPage) {
                        if (listPage != null) {
                            return listPage.getPageItems();
                        }
                        return null;
                    }
                }).map(new StationToStationForPlayableItemMapper()), TAG)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }


}
