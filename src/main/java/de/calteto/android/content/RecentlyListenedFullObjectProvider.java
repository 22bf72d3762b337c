/*
 * Loads the user's recently listened stations as full Station objects in two ways.
 * fetchRecentlyListenedStations filters the list by a SortType and hands it to the inherited
 * updateSubjectAndHandleErrorsObservable. It then drops the items, so the caller's observer sees
 * only termination, on the main thread. fetchOnce and fetchOnceFull instead return the request to
 * the caller unsubscribed, and they turn an API error into an ErrorNotifier event followed by an
 * empty completion.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StationType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.util.Linq;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public class RecentlyListenedFullObjectProvider extends ListOfStationsFullObjectProvider {

    private static final String TAG = RecentlyListenedFullObjectProvider.class.getName();

    @Inject
    public RecentlyListenedFullObjectProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    /**
     * The filter runs on each list the API emits. With five stations, three radio and two podcast,
     * STATION yields the three radio entries, PODCAST the two podcasts and ALL all five.
     */
    public Subscription fetchRecentlyListenedStations(final SortType sortType, Observer observer) {
        Timber.tag(TAG).d("fetching recently listened stations " + Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getMyRecentStations()
                        .map(new Func1<List<Station>, List<Station>>() {
                            @Override
                            public List<Station> call(List<Station> list) {
                                switch (sortType) {
                                    case ALL  :
                                        return list;
                                    case PODCAST  :
                                        return getRecentsFromType(StationType.PODCAST, list);
                                    case STATION  :
                                        return getRecentsFromType(StationType.RADIO_STATION, list);
                                    case NONE :
                                    default:
                                        // NONE gives an immutable empty list, so downstream still
                                        // receives an emission, just with no entries.
                                        return Collections.emptyList();
                                }
                            }
                        })
        ).ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Entries are converted to StrippedStation by StationToStationForPlayableItemMapper. On error
     * the caller gets an empty completion instead of onError, while the error is reported through
     * mErrorNotifier.
     */
    public Observable<List<StrippedStation>> fetchOnce() {
        return getApi(TAG).getMyRecentStations()
                .map(new StationToStationForPlayableItemMapper())
                .onErrorResumeNext(new Func1<Throwable, Observable<List<StrippedStation>>>() {
                    @Override
                    public Observable<List<StrippedStation>> call(Throwable throwable) {
                        mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                        return Observable.empty();
                    }
                });
    }

    /**
     * Same error handling as fetchOnce, but the Station objects are returned unconverted.
     */
    public Observable<List<Station>> fetchOnceFull() {
        return getApi(TAG).getMyRecentStations()
                .onErrorResumeNext(new Func1<Throwable, Observable<List<Station>>>() {
                    @Override
                    public Observable<List<Station>> call(Throwable throwable) {
                        mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, TAG));
                        return Observable.empty();
                    }
                });
    }

    /**
     * Enum constants are compared by identity, so a station with a null type never matches.
     */
    private List<Station> getRecentsFromType(final StationType type, List<Station> unFiltered) {
        return Linq.filter(unFiltered, new Func1<Station, Boolean>() {
            @Override
            public Boolean call(Station station) {
                return station.getStationType() == type;
            }
        });
    }

    private List<Station> getRecentsFromTypeStationFull(final StationType type, List<Station> unFiltered) {
        return Linq.filter(unFiltered, new Func1<Station, Boolean>() {
            @Override
            public Boolean call(Station station) {
                return station.getStationType() == type;
            }
        });
    }

    /**
     * Selects which entries fetchRecentlyListenedStations keeps. It is a separate type from
     * RecentlyListenedProvider.SortType, so the two cannot be passed for each other.
     */
    public static enum SortType {
        PODCAST, STATION, ALL, NONE;
    }
}
