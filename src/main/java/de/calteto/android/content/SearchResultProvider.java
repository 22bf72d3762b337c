/*
 * Base for search providers. It owns a PublishSubject of SearchResult and exposes it with
 * drop-on-backpressure. It also wraps a subclass's search request so that each result is published
 * to the subject. On error, the wrapper runs ErrorHandlerAction and then crash logging, and the
 * error still propagates to whoever subscribes to the returned chain.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class SearchResultProvider extends BaseProvider {

    private static final String TAG = SearchResultProvider.class.getName();

    /**
     * Package-private, so subclasses in this package can reach it; subscribers see only results
     * emitted after they subscribe.
     */
    PublishSubject<SearchResult> mPublishSubject;


    protected SearchResultProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
        mPublishSubject = PublishSubject.create();
    }

    @Override
    public Observable<SearchResult> getObservable() {
        return mPublishSubject.onBackpressureDrop();
    }

    /**
     * Nothing runs until the returned observable is subscribed. On an upstream error both
     * doOnError actions fire in order: ErrorHandlerAction first, then the crash log.
     */
    Observable<SearchResult> updateSubjectAndHandleErrorsObservable(Observable<SearchResult> searchResultObservable) {
        return searchResultObservable
                .doOnError(new ErrorHandlerAction(mContext, mErrorNotifier, TAG))
                .onBackpressureBuffer()
                .doOnNext(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult searchResult) {
                        Timber.tag(TAG).d("onNext() - update subject " + Thread.currentThread().getName());
                        mPublishSubject.onNext(searchResult);
                    }
                })
                .doOnError(new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        // The crash logger is called only when there is a non-null message to
                        // record.
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
                        }
                    }
                });
    }
}
