/*
 * Fetches the editor's pick stations and publishes them through one of the two subjects in
 * ListOfStationsProvider. fetchEditorPickStations converts each Station list with the mapper into
 * StrippedStation items and feeds getObservable. fetchEditorPickStationsFull keeps full Station
 * objects and feeds getObservableFullStation. Both paths drop stations with nothing playable,
 * while fetchOnceEditorPickStations bypasses both subjects and returns the unfiltered API list.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

public final class EditorPickStationsProvider extends ListOfStationsProvider
{
    private static final String TAG = EditorPickStationsProvider.class.getName();


    @Inject
    public EditorPickStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Subscription fetchEditorPickStations( Observer<List<StrippedStation>> resultObserver )
    {
        Timber.tag( TAG ).d( "Fetching editors pick " + Thread.currentThread().getName() );


        // The mapping runs before the base class filter, so stations are judged by the
        // StrippedStation URL lists; TAG is the request name added to the error handler's tag.
        // With the list stripped by ignoreElements, resultObserver only sees completion or the
        // error, on the main thread.
        return updateSubjectAndHandleErrorsObservable( getApi( TAG ).getEditorPickStations()
                                                                    .map( new StationToStationForPlayableItemMapper() ),
                                                       TAG )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( resultObserver );
    }

    public Subscription fetchEditorPickStationsFull( Observer<List<Station>> resultObserver )
    {
        Timber.tag( TAG ).d( "Fetching editors pick " + Thread.currentThread().getName() );


        // Same flow as the stripped variant, but the filtered Station lists go to
        // mPublishSubjectFullStation, which is read through getObservableFullStation.
        return updateSubjectAndHandleErrorsFullStationObservable( getApi( TAG ).getEditorPickStations()
        )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( resultObserver );
    }

    public Observable<List<Station>> fetchOnceEditorPickStations( )
    {
        // Errors are reported through the error notifier and swallowed into an empty stream; no
        // subject is updated, so only this caller ever sees the list.
        return getApi( TAG ).getEditorPickStations().onErrorResumeNext(new Func1<Throwable, Observable<List<Station>>>()
                                                                {
                                                                    public Observable<List<Station>> call(Throwable t) {
                                                                        mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, t, TAG ) );
                                                                        return Observable.empty();
                                                                    }});
    }
}
