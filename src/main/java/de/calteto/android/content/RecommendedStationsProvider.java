/*
 * Requests one page of recommended stations and takes the page's items out of the ListPage. It
 * converts them with StationToStationForPlayableItemMapper and passes them with TAG to the
 * inherited updateSubjectAndHandleErrorsObservable. The items are then ignored, so the caller's
 * observer gets only termination, on the main thread.
 */
package de.calteto.android.content;

import android.content.Context;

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

public class RecommendedStationsProvider extends ListOfStationsProvider {

    private static final String TAG = RecommendedStationsProvider.class.getSimpleName();


    @Inject
    public RecommendedStationsProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    /**
     * page and sizePerPage go to the API unchanged. A null ListPage is turned into a null list
     * before the mapper sees it.
     */
    public Subscription fetchRecommendedStations(int page, int sizePerPage, Observer observer) {
        Timber.tag(TAG).d("Recommended - Fetching: " + Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getRecommendedStations(page, sizePerPage)
                        .map(new Func1<ListPage, List<Station>>() {
                            @Override
                            public List<Station> call(ListPage listPage) {
                                return listPage != null ? listPage.getPageItems() : null;
                            }
                        })
                        .map(new StationToStationForPlayableItemMapper()),
                TAG
        ).ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
