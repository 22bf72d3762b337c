/*
 * Loads the user's recently listened stations and converts them to StrippedStation items with
 * ItemRecentPlayedMapper, which receives the current playback state. It then filters them by
 * SortType and passes them with TAG to the inherited updateSubjectAndHandleErrorsObservable. The
 * caller's observer sees only onCompleted or onError, on the main thread, because the items are
 * dropped by ignoreElements. fetchOnce and fetchOnceFull return an unsubscribed request whose API
 * errors are reported through mErrorNotifier and replaced by an empty completion.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.ItemRecentPlayedMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.service.playback.MusicService;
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

public class RecentlyListenedProvider extends ListOfStationsProvider {

    private static final String TAG = RecentlyListenedProvider.class.getName();

    @Inject
    public RecentlyListenedProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    /**
     * MusicService.isPlaying() is evaluated once, when this method builds the chain, not when the
     * response arrives. If playback starts or stops while the request is in flight, the mapper
     * works with the earlier state.
     */
    public Subscription fetchRecentlyListenedStations(final SortType sortType, Observer observer) {
        Timber.tag(TAG).d("fetching recently listened stations " + Thread.currentThread().getName() + "\t" + "sortType:" + sortType);
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getMyRecentStations()
                        .map(new ItemRecentPlayedMapper(MusicService.isPlaying()))
                        .map(new Func1<List<StrippedStation>, List<StrippedStation>>() {
                            @Override
                            public List<StrippedStation> call(List<StrippedStation> list) {
                                // The filter runs after the mapper, so it tests StrippedStation
                                // types. ALL passes the list through, PODCAST and STATION keep
                                // matching entries, and NONE yields an immutable empty list.
                                switch (sortType) {
                                    case ALL  :
                                        return list;
                                    case PODCAST  :
                                        return getRecentsFromType(StationType.PODCAST, list);
                                    case STATION  :
                                        return getRecentsFromType(StationType.RADIO_STATION, list);
                                    case NONE :
                                    default:
                                        return Collections.emptyList();
                                }
                            }
                        }),
                TAG
        )
        .ignoreElements()
        .observeOn(AndroidSchedulers.mainThread())
        .onBackpressureBuffer()
        .subscribe(observer);
    }

    /**
     * Builds the same chain as fetchRecentlyListenedStations, mapper and filter included, so the
     * subject receives StrippedStation lists here as well. Only the log line differs.
     */
    public Subscription fetchRecentlyListenedStationsFull(final SortType sortType, Observer observer) {
        Timber.tag(TAG).d("fetching recently listened stations " + Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(
                getApi(TAG).getMyRecentStations()
                        .map(new ItemRecentPlayedMapper(MusicService.isPlaying()))
                        .map(new Func1<List<StrippedStation>, List<StrippedStation>>() {
                            @Override
                            public List<StrippedStation> call(List<StrippedStation> list) {
                                switch (sortType) {
                                    case ALL  :
                                        return list;
                                    case PODCAST  :
                                        return getRecentsFromType(StationType.PODCAST, list);
                                    case STATION  :
                                        return getRecentsFromType(StationType.RADIO_STATION, list);
                                    case NONE :
                                    default:
                                        return Collections.emptyList();
                                }
                            }
                        }),
                TAG
        )
        .ignoreElements()
        .observeOn(AndroidSchedulers.mainThread())
        .onBackpressureBuffer()
        .subscribe(observer);
    }

    /**
     * Uses StationToStationForPlayableItemMapper rather than ItemRecentPlayedMapper, so no
     * playback state goes into the result. An API error is reported and then completes with no
     * items.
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
     * Returns the Station objects unconverted, with the same notify-then-complete-empty error
     * handling as fetchOnce.
     */
    public Observable<List<Station>> fetchOnceFull() {
        Timber.tag(TAG).d("fetchOnceFull called");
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
     * Logs every station tested along with whether it matched, so a long list produces one debug
     * line per entry.
     */
    private List<StrippedStation> getRecentsFromType(final StationType type, List<StrippedStation> unFiltered) {
        return Linq.filter(unFiltered, new Func1<StrippedStation, Boolean>() {
            @Override
            public Boolean call(StrippedStation station) {
                Timber.tag(TAG).d("getRecentsFromType().call() called with: station = [" + station + "]"
                        + "\t" + "answer=" + (station.getStationType() == type));
                // Compared by identity against the enum constant, so an entry with a null type is
                // dropped.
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
     * Values accepted by the two fetch methods here. It is not the same type as
     * RecentlyListenedFullObjectProvider.SortType.
     */
    public static enum SortType {
        PODCAST, STATION, ALL, NONE;
    }
}
