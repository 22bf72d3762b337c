/*
 * Fetches a page of top stations, starting at offset and holding up to itemCount entries, through
 * the inherited updateSubjectAndHandleErrorsObservable helper.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class TopStationsProvider extends SearchResultProvider {

    private static final String TAG = TopStationsProvider.class.getName();

    @Inject
    public TopStationsProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
        super(context, api, notifier);
    }

    public Subscription fetchTopStations(final int offset, final int itemCount, final Observer observer) {
        Timber.tag(TAG).d("Fetching top stations " + Thread.currentThread().getName());
        // Because of ignoreElements the observer gets only onCompleted or onError, delivered on
        // the main thread; the returned Subscription lets the caller cancel the call.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getTopStations(offset,
                itemCount))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
