/*
 * Shares one now-playing request among callers that ask for the same list of station ids at the
 * same time. The first caller creates a PublishSubject, stores it in mRequests under the id list
 * and subscribes the API call to it. Later callers with an equal list subscribe to the stored
 * subject instead of querying again. A cleanup subscriber removes the entry once the subject emits
 * a result or fails, so the next call starts a fresh request.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public final class NowPlayingByStationsProvider
{
    private static final String TAG = NowPlayingByStationsProvider.class.getName();

    /**
     * Keys are compared by List equality, so [1, 2] and [2, 1] count as different requests; the
     * synchronizedMap wrapper synchronizes each single get, put or remove.
     */
    private final Map<List<Long>, PublishSubject<NowPlayingByStations>> mRequests;

    private final Context        mContext;
    private final RadioDeApi     mApi;
    private final ErrorNotifier  mErrorNotifier;


    public NowPlayingByStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        this.mRequests = Collections.synchronizedMap( new LinkedHashMap<List<Long>, PublishSubject<NowPlayingByStations>>() );

        this.mContext       = context;
        this.mApi           = api;
        this.mErrorNotifier = errorNotifier;
    }

    public Subscription getNowPlayingByStations( final List<Long> stationIds, int interval, Observer<NowPlayingByStations> observer )
    {
        PublishSubject<NowPlayingByStations> subject = mRequests.get( stationIds );
        if ( subject != null )
        {
            Timber.tag( TAG ).d( "getStationById() - Joining inflight request" );
            return subject.onBackpressureBuffer()
                    .subscribe( observer );
        }
        else
        {
            subject = PublishSubject.create();
            mRequests.put( stationIds, subject );

            // The caller's observer subscribes before the API call starts, because a
            // PublishSubject does not replay and the observer would otherwise miss a fast result.
            Subscription subscription = subject.onBackpressureBuffer()
                    .subscribe( observer );

            // Forget the in-flight request once it delivered or failed
            subject
                    .observeOn( Schedulers.computation() )
                    .onBackpressureBuffer()
                    .subscribe( new Action1<NowPlayingByStations>()
                            {
                                @Override
                                public void call( NowPlayingByStations nowPlayingByStation )
                                {
                                    Timber.tag( TAG ).d( "getNowPlaying() - StationId: " + stationIds + " onCompleted() " + Thread.currentThread()
                                            .getName() );
                                    // Runs on the computation scheduler after the first result;
                                    // removing the entry makes a later call query the API again.
                                    mRequests.remove( stationIds );
                                }
                            },
                            new Action1<Throwable>()
                            {
                                @Override
                                public void call( Throwable throwable )
                                {
                                    Timber.tag( TAG )
                                            .w( throwable,
                                                    "getNowPlaying() - StationId: " + stationIds + " onError() " + Thread.currentThread().getName() );
                                    // On failure the entry is removed too, and the error is
                                    // reported through the error notifier in addition to reaching
                                    // every observer of the subject.
                                    mRequests.remove( stationIds );
                                    mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, throwable, TAG ) );
                                }
                            } );

            Timber.tag( TAG ).d( "getNowPlaying() - Querying API" );
            // The id list becomes a comma-separated string, e.g. [12, 34] gives "12, 34", with the
            // space kept.
            String stationIdStr = stationIds.toString().replace( "[", "" ).replace( "]", "" );

            // Subscribing the subject to the API starts the request, and results reach all of the
            // subject's subscribers on the main thread.
            mApi.getNowPlayingByStations( stationIdStr, interval )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .onBackpressureBuffer()
                    .subscribe( subject );

            // The returned subscription only detaches this caller's observer; it does not cancel
            // the API request, which other callers may share.
            return subscription;
        }
    }
}
