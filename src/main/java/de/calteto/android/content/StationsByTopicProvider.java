/*
 * Requests one page of stations for a topic from the radio API and runs the response through the
 * inherited updateSubjectAndHandleErrorsObservable helper. The caller's observer is notified on
 * the Android main thread and receives only completion or an error, because ignoreElements drops
 * every emitted item; the returned Subscription lets the caller cancel the request.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class StationsByTopicProvider extends SearchResultProvider {

    private static final String TAG = StationsByTopicProvider.class.getName();

    @Inject
    public StationsByTopicProvider(Context context, RadioDeApi api, ErrorNotifier notifier) {
        super(context, api, notifier);
    }

    public Subscription fetchStationsByTopic(final int offset, final int itemCount,
                                             final Facets facets, final RadioDeApi.SortType type,
                                             final Observer observer) {

        // The topic is read from the facet stored under StationsByTagFacet.TAG, so facets must not
        // be null.
        final String topic = facets.getFacet(StationsByTagFacet.TAG);

        Timber.tag(TAG).d("Fetching stations by topic: " + topic + ", " +
                Thread.currentThread().getName());

        // The sort type is sent as its enum constant name, and offset with itemCount select the
        // page.
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getStationsByTopic(topic, offset,
                itemCount, type.name()))
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
