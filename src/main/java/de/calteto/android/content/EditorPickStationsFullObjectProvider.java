/*
 * Fetches the editor's pick stations as full Station objects, either by pushing them through the
 * inherited subject or as a one-off stream. fetchEditorPickStations routes the API result through
 * the base class, so the list reaches getObservable subscribers, while the passed observer only
 * learns whether the request finished or failed. fetchOnceEditorPickStations hands the list
 * straight to its caller and leaves the subject untouched.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ErrorEvent;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import timber.log.Timber;

@Singleton
public final class EditorPickStationsFullObjectProvider extends ListOfStationsFullObjectProvider
{
    private static final String TAG = EditorPickStationsFullObjectProvider.class.getName();

    @Inject
    public EditorPickStationsFullObjectProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }

    public Subscription fetchEditorPickStations( Observer<List<Station>> resultObserver )
    {
        Timber.tag( TAG ).d( "Fetching editors pick " + Thread.currentThread().getName() );

        // ignoreElements removes the list from this chain, so resultObserver gets only onCompleted
        // or onError, on the main thread; the data itself goes out through getObservable.
        return updateSubjectAndHandleErrorsObservable( getApi( TAG ).getEditorPickStations() )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( resultObserver );
    }

    public Observable<List<Station>> fetchOnceEditorPickStations( )
    {
        // An API failure is reported through the error notifier and replaced by an empty stream,
        // so the subscriber sees onCompleted with no list rather than onError.
        return getApi( TAG ).getEditorPickStations().onErrorResumeNext(new Func1<Throwable, Observable<List<Station>>>()
                                                                {
                                                                    public Observable<List<Station>> call(Throwable t) {
                                                                        mErrorNotifier.notify( ErrorEvent.makeApiError( mContext, t, TAG ) );
                                                                        return Observable.empty();
                                                                    }});
    }
}
