/*
 * Builds the list of stations offered when picking an alarm station, drawing on three sources in a
 * fixed order: the user's bookmarks, recently listened stations and editor picks. The constructor
 * hooks the bookmark stream into a replaying cache and starts an alphabetical fetch, so bookmarks
 * can already be cached when getSimpleStationItems is called. That method chains the sources one
 * after another and drops empty lists. It then turns stations into id-and-name items, removes
 * repeated ids and stops after MAX_ENTRIES items.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.api.rx.mappers.BookmarksToListOfStationsMapper;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class AlarmStationListViewModel
{

    private static final String TAG = AlarmStationListViewModel.class.getSimpleName();
    /**
     * The maximum number of stations to be displayed.
     */
    private final static int MAX_ENTRIES = 100;

    private final EditorPickStationsProvider mEditorPickStationsProvider;
    private final RecentlyListenedProvider mRecentlyListenedProvider;
    /**
     * Replays the latest bookmarks to each new subscriber, so every call to getSimpleStationItems
     * reads the most recent fetch without starting another one.
     */
    private       BehaviorSubject<Bookmarks> mBookmarksCache;

    @Inject
    public AlarmStationListViewModel(BookmarkProvider bookmarkProvider, RecentlyListenedProvider recentlyListenedProvider,
            EditorPickStationsProvider editorPickStationsProvider)
    {
        mRecentlyListenedProvider = recentlyListenedProvider;
        mEditorPickStationsProvider = editorPickStationsProvider;
        mBookmarksCache = BehaviorSubject.create();
        mBookmarksCache.onBackpressureDrop();
        // The cache is subscribed before the fetch is requested, so a result the provider emits
        // for this fetch lands in the cache.
        bookmarkProvider.getObservable().onBackpressureBuffer().subscribe(mBookmarksCache);
        bookmarkProvider.fetchBookmarks(BookmarkProvider.SortType.ALPHABETICAL);
    }

    // The station name is provided through toString() of this object
    public static class SimpleStationItem
    {
        private final String mStationName;
        /**
         * The id is the key the station list uses to drop duplicates; equals is not overridden, so
         * only the id decides which items count as the same station.
         */
        private final long   mStationId;

        public SimpleStationItem(String stationName, long id)
        {
            mStationName = stationName;
            mStationId = id;
        }

        public long getStationId()
        {
            return mStationId;
        }

        @Override
        public String toString()
        {
            return mStationName;
        }
    }

    /**
     * Items come from bookmarks first, then recently listened, then editor picks. concatWith
     * subscribes each later source only after the earlier one completes, and Observable.defer
     * delays each fetch call until that moment, so once take(MAX_ENTRIES) is satisfied the
     * remaining sources are never fetched.
     */
    public Observable<SimpleStationItem> getSimpleStationItems()
    {
        // take(1) reads only the current bookmarks, so the chain moves on after that list instead
        // of waiting for the cache to complete. If no bookmarks arrive within three seconds, the
        // timeout error is turned into an empty stream.
        return mBookmarksCache.map(new BookmarksToListOfStationsMapper())
                .take(1)
                .timeout(3, TimeUnit.SECONDS)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Station>>>()
                {
                    @Override
                    public Observable<? extends List<Station>> call(Throwable throwable)
                    {
                        // An empty stream rather than an error lets concatWith continue with the
                        // recently listened stations.
                        return Observable.empty();
                    }
                })
                .concatWith(Observable.defer(new Func0<Observable<List<Station>>>()
                {
                    @Override
                    public Observable<List<Station>> call()
                    {
                        // Deferred so fetchOnceFull is called only once the bookmarks part has
                        // finished.
                        return mRecentlyListenedProvider.fetchOnceFull();
                    }
                }).timeout(3, TimeUnit.SECONDS)
                        .onErrorReturn(new Func1<Throwable, List<Station>>()
                        {
                            @Override
                            public List<Station> call(Throwable throwable)
                            {
                                // A timeout or failure here yields an empty list, which the filter
                                // below removes, so editor picks are still tried.
                                return new ArrayList<>();
                            }
                        }))
                .concatWith(Observable.defer(new Func0<Observable<List<Station>>>()
                {
                    @Override
                    public Observable<List<Station>> call()
                    {
                        // Editor picks have no timeout or error handler, so a failure here reaches
                        // the subscriber as an error after any earlier items were already emitted.
                        return mEditorPickStationsProvider.fetchOnceEditorPickStations();
                    }
                }))
                .filter(new Func1<List<Station>, Boolean>()
                {
                    @Override
                    public Boolean call(List<Station> stations)
                    {
                        return !stations.isEmpty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<Station>, List<SimpleStationItem>>()
                {
                    @Override
                    public List<SimpleStationItem> call(List<Station> stations)
                    {
                        // Each station becomes an item holding only its name and id.
                        return Linq.map(stations, new Func1<Station, SimpleStationItem>()
                        {
                            @Override
                            public SimpleStationItem call(Station s)
                            {
                                return new SimpleStationItem(s.getName(), s.getId());
                            }
                        });
                    }
                })
                .flatMap(new Func1<List<SimpleStationItem>, Observable<SimpleStationItem>>()
                {
                    @Override
                    public Observable<SimpleStationItem> call(List<SimpleStationItem> simpleStationItems)
                    {
                        // Flattens each list into single items, keeping source order, so the
                        // distinct and take steps count stations rather than lists.
                        return Observable.from(simpleStationItems);
                    }
                })
                .distinct(new Func1<SimpleStationItem, Long>()
                {
                    @Override
                    public Long call(SimpleStationItem simpleStationItem)
                    {
                        // The first occurrence of an id wins: bookmarks A(1), B(2), recent B(2),
                        // C(3) and picks C(3), D(4) emit A, B, C, D, with B named as in the
                        // bookmarks.
                        return simpleStationItem.getStationId();
                    }
                })
                .take(MAX_ENTRIES);
    }

}
