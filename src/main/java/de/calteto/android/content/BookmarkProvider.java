/*
 * Keeps the user's bookmarks in one in-memory Bookmarks cache and publishes them through a
 * BehaviorSubject, so each new subscriber gets the latest set at once. Adding or removing a
 * station or song bookmark calls the API. On a successful response the bookmark list is fetched
 * again, merged into the cache by ApiResponseHandlerTransformer and pushed to the subject. Pending
 * calls are kept per station id or stream title, so a repeated call is dropped and an opposite
 * call cancels the earlier one. Failures post a user-facing error and re-emit the cached bookmarks
 * instead of ending the subject.
 */
package de.calteto.android.content;

import android.content.Context;
import android.text.TextUtils;

import de.calteto.android.api.Response;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.push.AccengageEventType;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.Linq;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public class BookmarkProvider extends BaseProvider {

    public static enum SortType {
        CHRONOLOGICAL,
        ALPHABETICAL
    }

    public static enum BookmarksType {
        STATION,
        PODCAST,
        SONG,
        ALL
    }

    private static final String TAG = "BookmarkProvider";

    /**
     * Page size used by fetchBookmarksImpl with the page fixed at 1, so at most the first 1000
     * bookmarks of a type are loaded.
     */
    private static final int FETCH_ALL_SIZE = 1000;

    /**
     * Only ever receives onNext from the code here, because ApiObserver turns errors into a
     * re-emission and swallows completion, so the subject keeps serving later fetches.
     */
    private final BehaviorSubject<Bookmarks> mBookmarksSubject;
    /**
     * Shared cache read by the isBookmarked checks, passed as the merge base for each response and
     * re-emitted when a call fails.
     */
    private final Bookmarks mCachedBookmarks;

    /**
     * Pending song calls keyed by stream title, each holding its subscription and direction; an
     * entry lives from the call's start until its observer sees completion or error.
     */
    private final Map<String, FavoriteSongRequest> mFavoriteSongRequests = Collections.synchronizedMap(new HashMap<String, FavoriteSongRequest>());
    /**
     * Same bookkeeping as the song map, keyed by station id.
     */
    private final Map<Long, BookmarkStationRequest> mBookmarkStationRequests = Collections.synchronizedMap(new HashMap<Long, BookmarkStationRequest>());

    private final ErrorHandler mErrorHandler;
    private final Prefs mPrefs;
    private final AccengageManager mAccengageManager;

    public BookmarkProvider(Context context, RadioDeApi radioDeApi, ErrorNotifier errorNotifier, Prefs prefs, AccengageManager accengageManager) {
        super(context, radioDeApi, errorNotifier);

        mBookmarksSubject = BehaviorSubject.create();
        mBookmarksSubject.onBackpressureDrop();

        mCachedBookmarks = new Bookmarks();

        mErrorHandler = new ErrorHandler(context, errorNotifier);

        mPrefs = prefs;
        mAccengageManager = accengageManager;
    }

    @Override
    public Observable<Bookmarks> getObservable() {
        // Applies drop backpressure, so a slow subscriber skips intermediate bookmark sets rather
        // than failing.
        return mBookmarksSubject.onBackpressureDrop();
    }

    public boolean isBookmarkedStation(long stationId) {
        return mCachedBookmarks.isBookmarkedStation(stationId);
    }

    /**
     * Checks only the cached song bookmarks, case-insensitively and without an API call, so
     * "ARTIST - Song" matches a cached "artist - song". A null or empty title logs a warning and
     * counts as not bookmarked.
     */
    public boolean isBookmarkedSong(String streamTitle) {
        if(TextUtils.isEmpty(streamTitle)) {
            Timber.tag(TAG).w("WARNING: null streamTitle in isBookmarkedSong");
            return false;
        }

        return Linq.any(mCachedBookmarks.getSongBookmarks().getSongs(), song -> streamTitle.equalsIgnoreCase(song.getStreamTitle()));
    }

    public void addStationBookmark(long stationId) {
        modifyStationFavourite(stationId, true);

    }

    public void removeStationBookmark(long stationId) {
        modifyStationFavourite(stationId, false);
    }

    /**
     * Collapses repeated calls per station. If an add for station 42 is still pending, another add
     * returns at once, while a remove unsubscribes that add, drops its entry and starts the
     * remove. After success the ALL bookmark list is fetched again, and the saved-favourites count
     * below is read from its station part.
     */
    private void modifyStationFavourite(final long stationId, boolean favourite) {
        final BookmarkStationRequest bookmarkStationRequest = mBookmarkStationRequests.get(stationId);

        if(bookmarkStationRequest != null) {
            if(bookmarkStationRequest.isBookmarking == favourite) {
                return;
            } else {
                bookmarkStationRequest.subscription.unsubscribe();
                mBookmarkStationRequests.remove(stationId);
            }
        }

        Observable<Response> modifyBookmarkObservable = favourite ? getApi(TAG).addStationBookmark(stationId) : getApi(TAG).removeStationBookmark(stationId);

        Subscription subscription = modifyBookmarkObservable
            .switchMap(new HandleUpdateResponseFunction(getApi(TAG), BookmarksType.ALL))
            .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
            .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bookmarks -> {
                    // Runs on the main thread after the merge and stores how many stations the
                    // merged set holds; only an add is tracked as a FAVOURITE event.
                    mPrefs.storeNumOfSavedFavorites(bookmarks.getStationBookmarks().getStations().size());
                    if (favourite) {
                        mAccengageManager.trackCustomPlaybleEvent(AccengageEventType.FAVOURITE, stationId);
                    }
                })
                .doOnError(e -> CrashlyticsUtils.logCustomEventCrash(TAG, e.getMessage()))
            .onBackpressureBuffer()
            .subscribe(new BookmarkStationApiObserver(mBookmarksSubject, mCachedBookmarks, mBookmarkStationRequests, stationId));

        // Recorded after subscribing so the next call for this station can find and cancel it;
        // BookmarkStationApiObserver removes the entry when the call ends.
        mBookmarkStationRequests.put(stationId, new BookmarkStationRequest(subscription, favourite));
    }

    public void addSongBookmark(String streamTitle) {
        modifySongFavorite(streamTitle, true);
    }

    public void removeSongBookmark(String streamTitle) {
        modifySongFavorite(streamTitle, false);
    }

    /**
     * Follows the same drop and cancel rules as the station path, keyed by stream title. The
     * follow-up fetch asks only for SONG bookmarks, so the merge falls back to the cached station
     * and podcast parts where the response has them null. No preference or tracking step runs
     * here.
     */
    private void modifySongFavorite(final String streamTitle, boolean favoriting) {

        final FavoriteSongRequest favoriteSongRequest = mFavoriteSongRequests.get(streamTitle);

        if(favoriteSongRequest != null) {
            if(favoriteSongRequest.isFavoriting == favoriting) {
                return; // Ignore
            } else {
                // Cancel original request
                favoriteSongRequest.subscription.unsubscribe();
                mFavoriteSongRequests.remove(streamTitle);
            }
        }

        Observable<Response> addSongObservable = favoriting ? getApi(TAG).addSongBookmark(streamTitle) : getApi(TAG).removeSongBookmark(streamTitle);

        Subscription subscription = addSongObservable
            .switchMap(new HandleUpdateResponseFunction(getApi(TAG), BookmarksType.SONG))
            .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
            .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> CrashlyticsUtils.logCustomEventCrash(TAG, e.getMessage()))
            .onBackpressureBuffer()
            .subscribe(new FavoriteSongApiObserver(mBookmarksSubject, mCachedBookmarks, mFavoriteSongRequests, streamTitle));

        mFavoriteSongRequests.put(streamTitle, new FavoriteSongRequest(subscription, favoriting));
    }

    public void fetchBookmarks(SortType sortType) {
        fetchBookmarks(BookmarksType.ALL, sortType);
    }

    /**
     * Maps the sort type to the API's alphabetical flag and starts a fetch whose merged result
     * goes to the subject. The subscription is not kept, so the fetch can't be cancelled from
     * here. On failure the error is posted and the cached bookmarks are emitted again.
     */
    public void fetchBookmarks(BookmarksType type, SortType sortType) {

        boolean isAlphabetical;

        switch (sortType) {
            case ALPHABETICAL:
                isAlphabetical = true;
                break;
            case CHRONOLOGICAL:
                isAlphabetical = false;
                break;
            default:
                throw new IllegalStateException("The sort type does not exist in the bookmarks");
        }

        BookmarkProvider.fetchBookmarksImpl(getApi(TAG), type, isAlphabetical)
                .compose(new ApiResponseHandlerTransformer(mCachedBookmarks, mErrorHandler))
                .onBackpressureBuffer()
                .subscribe(new ApiObserver(mBookmarksSubject, mCachedBookmarks));
    }

    /**
     * Sends the type by its enum name, for example "SONG", with page 1 and FETCH_ALL_SIZE items.
     */
    private static Observable<Bookmarks> fetchBookmarksImpl(RadioDeApi api, BookmarksType type, boolean isAlphabetical) {
        return api.getBookmarks(type.name(), 1, FETCH_ALL_SIZE, isAlphabetical);
    }

    /**
     * Wraps every bookmark stream here. It posts an error notification on failure but still lets
     * the error reach the observer, and it merges each successful response into the shared cache.
     */
    static class ApiResponseHandlerTransformer implements Observable.Transformer<Bookmarks, Bookmarks> {
        private final ErrorHandler mErrorHandler;
        private final Bookmarks mCurrentBookmarks;

        private ApiResponseHandlerTransformer(Bookmarks currentBookmarks, ErrorHandler errorHandler) {
            mCurrentBookmarks = currentBookmarks;
            mErrorHandler = errorHandler;
        }

        @Override
        public Observable<Bookmarks> call(Observable<Bookmarks> bookmarksObservable) {
            return bookmarksObservable
                    .doOnError(throwable -> {
                        // A BookmarkOperationFailureException means the server answered but
                        // reported the change as unsuccessful, so a generic retry error is shown;
                        // any other throwable is posted as an API error tagged with TAG.
                        if(throwable instanceof BookmarkOperationFailureException) {
                            mErrorHandler.postGeneralError();
                        } else {
                            mErrorHandler.postApiError(throwable, TAG);
                        }
                    })
                    .map(new Func1<Bookmarks, Bookmarks>() {
                        @Override
                        public Bookmarks call(Bookmarks newBookmarks) {
                            Timber.tag(TAG).d("Received new Bookmarks: %s", newBookmarks.toString());
                            return mergeBookmarks(mCurrentBookmarks, newBookmarks);
                        }
                    });
        }
    }

    /**
     * Passes each of the song, station and podcast parts from the response when present and from
     * the cache when null. A SONG-only fetch therefore hands the cached station part back in.
     * Because the method is static and synchronized, merges from every instance run one at a time
     * on the class lock.
     */
    private static synchronized Bookmarks mergeBookmarks(Bookmarks currentBookmarks, Bookmarks newBookmarks) {
        return currentBookmarks.merge(
                newBookmarks.getSongBookmarks()==null?currentBookmarks.getSongBookmarks():newBookmarks.getSongBookmarks(),
                newBookmarks.getStationBookmarks()==null?currentBookmarks. getStationBookmarks():newBookmarks.getStationBookmarks(),
                newBookmarks.getPodcastBookmarks()==null?currentBookmarks.getPodcastBookmarks():newBookmarks.getPodcastBookmarks());
    }

    /**
     * Clears this title's pending entry on either terminal event, so a later add or remove for the
     * same song starts a new call instead of being ignored as a duplicate.
     */
    private static class FavoriteSongApiObserver extends ApiObserver {

        private final Map<String, FavoriteSongRequest> requestMap;
        private final String streamTitle;

        private FavoriteSongApiObserver(Subject<Bookmarks, Bookmarks> destination, Bookmarks currentBookmarks, Map<String, FavoriteSongRequest> requestMap, String streamTitle) {
            super(destination, currentBookmarks);
            this.requestMap = requestMap;
            this.streamTitle = streamTitle;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            requestMap.remove(streamTitle);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            requestMap.remove(streamTitle);
        }
    }

    private static class BookmarkStationApiObserver extends ApiObserver {

        private final Map<Long, BookmarkStationRequest> requestMap;
        private final Long stationId;

        private BookmarkStationApiObserver(Subject<Bookmarks, Bookmarks> destination, Bookmarks currentBookmarks, Map<Long, BookmarkStationRequest> requestMap, Long stationId) {
            super(destination, currentBookmarks);
            this.requestMap = requestMap;
            this.stationId = stationId;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            requestMap.remove(stationId);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            requestMap.remove(stationId);
        }
    }

    /**
     * Bridges a one-shot API stream into the long-lived subject. Values are forwarded, completion
     * is ignored, and an error becomes a re-emission of the cached bookmarks, so subscribers still
     * get a value to show.
     */
    private static class ApiObserver implements Observer<Bookmarks> {

        private final Subject<Bookmarks, Bookmarks> mDestination;
        private Bookmarks mCurrentBookmarks;

        private ApiObserver(Subject<Bookmarks, Bookmarks> destination, Bookmarks currentBookmarks) {
            mDestination = destination;
            mCurrentBookmarks = currentBookmarks;
        }

        @Override
        public void onCompleted() {
            // Do nothing
        }

        @Override
        public void onError(Throwable e) {
            mDestination.onNext(mCurrentBookmarks);
        }

        @Override
        public void onNext(Bookmarks bookmarks) {
            mDestination.onNext(bookmarks);
        }
    }

    /**
     * One pending song call: the subscription used to cancel it, and whether it adds (true) or
     * removes.
     */
    private class FavoriteSongRequest {

        private Subscription subscription;
        private boolean isFavoriting;

        private FavoriteSongRequest(Subscription subscription, boolean isFavoriting) {
            this.subscription = subscription;
            this.isFavoriting = isFavoriting;
        }
    }

    private class BookmarkStationRequest {

        private Subscription subscription;
        private boolean isBookmarking;

        private BookmarkStationRequest(Subscription subscription, boolean isBookmarking) {
            this.subscription = subscription;
            this.isBookmarking = isBookmarking;
        }
    }

    private static final class ErrorHandler {

        private final Context mContext;
        private final ErrorNotifier mErrorNotifier;

        public ErrorHandler(Context context, ErrorNotifier errorNotifier) {
            mContext = context;
            mErrorNotifier = errorNotifier;
        }

        public void postGeneralError() {
            mErrorNotifier.notify(ErrorEvent.makeGenericRetryError(mContext));
        }

        public void postApiError(Throwable throwable, String tag) {
            mErrorNotifier.notify(ErrorEvent.makeApiError(mContext, throwable, tag));
        }
    }

    /**
     * Carries the error code of an unsuccessful Response, so the transformer can tell a refused
     * change from other failures by type.
     */
    private static class BookmarkOperationFailureException extends Exception {

        private final int mErrorCode;

        private BookmarkOperationFailureException(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Runs after an add or remove call. A successful Response triggers a chronological fetch of
     * mType; otherwise the stream fails with BookmarkOperationFailureException.
     */
    private static class HandleUpdateResponseFunction implements Func1<Response, Observable<Bookmarks>> {

        private final RadioDeApi mApi;
        private final BookmarksType mType;

        public HandleUpdateResponseFunction(RadioDeApi api, BookmarksType type) {
            mApi = api;
            mType = type;
        }

        @Override
        public Observable<Bookmarks> call(Response response) {
            if (response.isSuccess()) {
                return fetchBookmarksImpl(mApi, mType, false);
            } else {
                return Observable.error(new BookmarkOperationFailureException(response.getErrorCode()));
            }
        }
    }
}
