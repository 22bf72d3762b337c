/*
 * Runs a paged search for stations, podcasts or songs. The API call is chosen by an int
 * searchType, and the SearchResult goes through updateSubjectAndHandleErrorsObservable from
 * SearchResultProvider, which publishes it on the shared subject. The caller's observer receives
 * only onCompleted or onError on the main thread; results reach listeners of getObservable.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class SearchProvider extends SearchResultProvider {

    private static final String TAG = SearchProvider.class.getSimpleName();

    /**
     * Codes for the searchType argument of fetchSearchResults, each selecting its own search
     * endpoint.
     */
    public static final int SEARCH_TYPE_STATIONS = 0;
    public static final int SEARCH_TYPE_PODCASTS = 1;
    public static final int SEARCH_TYPE_SONGS = 2;

    @Inject
    public SearchProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    /**
     * sortType is passed on as its constant name via name(), so it must not be null.
     */
    public Subscription fetchSearchResults(String query, int sizePerPage, int page, RadioDeApi.SortType sortType, Observer observer, int searchType) {
        Timber.tag(TAG).d("Fetching search results: " + query + ", " + Thread.currentThread().getName());
        Observable<SearchResult> searchResultObservable = null;
        // The caller supplies sizePerPage before page, while the helpers take page before
        // pageSize, and the calls below swap them accordingly. Mixing them up would request the
        // wrong page.
        switch (searchType) {
            case SEARCH_TYPE_STATIONS:
                searchResultObservable = searchStationsByQuery(query, sortType.name(), page, sizePerPage);
                break;
            case SEARCH_TYPE_PODCASTS:
                searchResultObservable = searchPodcastsByQuery(query, sortType.name(), page, sizePerPage);
                break;
            case SEARCH_TYPE_SONGS:
                searchResultObservable = searchSongsByQuery(query, sortType.name(), page, sizePerPage);
                break;
            default:
                break;
        }

        return updateSubjectAndHandleErrorsObservable(searchResultObservable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    private Observable<SearchResult> searchStationsByQuery(String query, String sortType, int page, int pageSize) {
        // Timber formats the arguments in order: query for %s, then page and pageSize for the two
        // %d.
        Timber.tag(TAG).d("searchStationsOnlyByQuery:%s  page:%d sizePerPage: %d", query, page, pageSize);
        return getApi(TAG).searchStationsOnlyByQuery(query, sortType, page, pageSize);
    }

    private Observable<SearchResult> searchPodcastsByQuery(String query, String sortType, int page, int pageSize) {
        Timber.tag(TAG).d("searchPodcastsByQuery:%s  page:%d sizePerPage: %d", query, page, pageSize);
        return getApi(TAG).searchPodcastsByQuery(query, sortType, page, pageSize);
    }

    private Observable<SearchResult> searchSongsByQuery(String query, String sortType, int page, int pageSize) {
        Timber.tag(TAG).d("searchSongsByQuery:%s  page:%d sizePerPage: %d", query, page, pageSize);
        // Songs go to searchSongByQuery; the other two types use their own endpoints with the same
        // argument order.
        return getApi(TAG).searchSongByQuery(query, sortType, page, pageSize);
    }
}
