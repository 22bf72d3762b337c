/*
 * Base for providers that fetch station lists and publish them on one of two PublishSubjects, one
 * for StrippedStation lists and one for full Station lists. Each update method reports upstream
 * errors through ErrorHandlerAction, removes stations without a playable URL, then pushes the
 * filtered list to its subject. Subscribers of getObservable or getObservableFullStation only
 * receive lists emitted after they subscribed, and lists flow only while the caller holds a
 * subscription to the returned observable.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class ListOfStationsProvider extends BaseProvider
{
    private static final String TAG            = ListOfStationsProvider.class.getSimpleName();

    /**
     * Fed by updateSubjectAndHandleErrorsObservable and read through getObservable.
     */
    PublishSubject<List<StrippedStation>> mPublishSubject        = PublishSubject.create();
    /**
     * Fed by updateSubjectAndHandleErrorsFullStationObservable and read through
     * getObservableFullStation.
     */
    PublishSubject<List<Station>> mPublishSubjectFullStation        = PublishSubject.create();


    protected ListOfStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Observable<List<StrippedStation>> getObservable()
    {
        return mPublishSubject.onBackpressureDrop();
    }

    public Observable<List<Station>> getObservableFullStation()
    {
        return mPublishSubjectFullStation.onBackpressureDrop();
    }


    Observable<List<StrippedStation>> updateSubjectAndHandleErrorsObservable( Observable<List<StrippedStation>> observable, String requestName )
    {
        // requestName is appended to the error tag after a tab, so the log shows which request
        // failed; doOnError sits before map, so only errors from the source observable are handled
        // here.
        return observable
                .doOnError( new ErrorHandlerAction<List<StrippedStation>>( mContext, mErrorNotifier, TAG + "\t" + requestName ) )
                .map( new Func1<List<StrippedStation>, List<StrippedStation>>()
                {
                    @Override
                    public List<StrippedStation> call( List<StrippedStation> stations )
                    {
                        // Drop stations that have nothing playable
                        List<StrippedStation> toBeRemoved = new ArrayList<>();

                        // A podcast station is kept only if it has at least one podcast URL, any
                        // other station only if it has at least one stream URL; e.g. three
                        // stations where one podcast has no podcast URLs come out as two.
                        // Candidates are collected first and removed after the loop, since
                        // removing inside the for-each would throw
                        // ConcurrentModificationException.
                        for ( StrippedStation station : stations )
                        {
                            if ( station.isPodcast() )
                            {
                                if ( station.getPodcastsUrls().size() == 0 )
                                    toBeRemoved.add( station );
                            }
                            else
                            {
                                if ( station.getStreamUrls().size() == 0 )
                                    toBeRemoved.add( station );
                            }
                        }

                        // The removal changes the list the source emitted, not a copy, so that
                        // list must be mutable; removeAll drops every element equal to a collected
                        // one, and the same list object then goes to the subject.
                        stations.removeAll( toBeRemoved );

                        return stations;
                    }
                } )
                .onBackpressureBuffer()
                .doOnNext( new Action1<List<StrippedStation>>()
                {
                    @Override
                    public void call( List<StrippedStation> stations )
                    {
                        Timber.tag( TAG ).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        mPublishSubject.onNext( stations );
                    }
                } );
    }

    Observable<List<Station>> updateSubjectAndHandleErrorsFullStationObservable( Observable<List<Station>> observable )
    {
        // Same steps as the stripped variant with a fixed name in the error tag; the full Station
        // type reads podcast URLs through getPodcastUrls rather than getPodcastsUrls.
        return observable
                .doOnError( new ErrorHandlerAction<List<Station>>( mContext, mErrorNotifier, TAG + "\t" + "updateSubjectAndHandleErrorsFullStationObservable" ) )
                .map( new Func1<List<Station>, List<Station>>()
                {
                    @Override
                    public List<Station> call( List<Station> stations )
                    {
                        // Drop stations that have nothing playable
                        List<Station> toBeRemoved = new ArrayList<>();

                        for ( Station station : stations )
                        {
                            if ( station.isPodcast() )
                            {
                                if ( station.getPodcastUrls().size() == 0 )
                                    toBeRemoved.add( station );
                            }
                            else
                            {
                                if ( station.getStreamUrls().size() == 0 )
                                    toBeRemoved.add( station );
                            }
                        }

                        stations.removeAll( toBeRemoved );

                        return stations;
                    }
                } )
                .onBackpressureBuffer()
                .doOnNext( new Action1<List<Station>>()
                {
                    @Override
                    public void call( List<Station> stations )
                    {
                        Timber.tag( TAG ).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        // Lists reach this subject only after filtering, so
                        // getObservableFullStation never receives an unplayable station from this
                        // path.
                        mPublishSubjectFullStation.onNext( stations );
                    }
                } );
    }
}
