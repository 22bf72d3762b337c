/*
 * Fetches and saves the user's recent search terms through the API, and publishes each resulting
 * list on a shared subject that listeners reach through getObservable. Both request methods build
 * the same chain: API error handling, then pushing the list into the subject, then crash logging
 * on error. ignoreElements comes last, so the caller's observer sees only onCompleted or onError,
 * delivered on the main thread. A PublishSubject does not replay, so a listener must subscribe
 * before a fetch or save emits to receive that list.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public final class RecentSearchTermProvider extends BaseProvider {

    private static final String TAG = RecentSearchTermProvider.class.getName();

    /**
     * Created once in the constructor and shared by fetch and save, so every listener sees lists
     * from both kinds of request.
     */
    private PublishSubject<List<String>> mPublishSubject;

    @Inject
    public RecentSearchTermProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
        mPublishSubject = PublishSubject.create();
    }

    @Override
    public Observable<List<String>> getObservable() {
        // Lists that arrive while a subscriber cannot accept more are dropped rather than queued
        // for it.
        return mPublishSubject.onBackpressureDrop();
    }

    public Subscription fetchRecentSearchTerms(Observer observer) {
        Timber.tag(TAG).d("fetching search terms");
        // The list itself never reaches the observer; it only goes to the subject, and the
        // observer gets the terminal event on the main thread.
        return getApi(TAG).getSearchTerms()
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
                .onBackpressureBuffer()
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
                        // publish at most five terms
                        if (strings.size() > 5) {
                            // subList keeps the first five entries in the order the API returned
                            // them; for eight terms, indices 0 to 4 are published.
                            List<String> lastFive = strings.subList(0, 5);
                            mPublishSubject.onNext(lastFive);
                        }
                        else {
                            mPublishSubject.onNext(strings);
                        }
                    }
                })
                .doOnError(new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                })
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    public Subscription saveRecentSearchTerm(String searchTerm, Observer observer) {
        Timber.tag(TAG).d("saveRecentSearchTerm() - term: " + searchTerm);
        // Unlike the fetch, the list returned after adding a term is published without the
        // five-term cut, so listeners may receive more than five here.
        return getApi(TAG).addSearchTerm(searchTerm)
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
                .onBackpressureBuffer()
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
                        mPublishSubject.onNext(strings);
                    }
                })
                .doOnError(new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                    }
                })
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
