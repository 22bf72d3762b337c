/*
 * Base for providers that publish lists of songs through a shared BehaviorSubject. Subclasses pass
 * an API request into updateSubjectAndHandleErrorsObservable, which reports errors and pushes each
 * emitted list into the subject. Views read the lists through getObservable. A new subscriber
 * first gets the most recent list, so a screen that attaches after a fetch still sees data.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class ListOfSongsProvider extends BaseProvider
{
    private static final String TAG            = ListOfSongsProvider.class.getName();

    /**
     * Holds the latest list for replay; fetch errors are never passed into it, so it stays open
     * after a failed request.
     */
    BehaviorSubject<List<Song>> mBehaviorSubject        = BehaviorSubject.create();


    protected ListOfSongsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
        mBehaviorSubject.onBackpressureDrop();
    }


    public Observable<List<Song>> getObservable()
    {
        return mBehaviorSubject.onBackpressureDrop();
    }


    Observable<List<Song>> updateSubjectAndHandleErrorsObservable( Observable<List<Song>> observable )
    {
        // Errors go to ErrorHandlerAction first and then to the crash log; the subject is updated
        // only in doOnNext, and nothing runs until the caller subscribes to the returned
        // observable.
        return  observable.doOnError( new ErrorHandlerAction<>( mContext, mErrorNotifier, TAG ) )
                .onBackpressureBuffer()
                .doOnNext( new Action1<List<Song>>() {
                    @Override
                    public void call( List<Song> list ) {
                        Timber.tag( TAG ).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        mBehaviorSubject.onNext( list );
                    }
                } )
                .doOnError( new Action1<Throwable>()
                {
                    @Override
                    public void call( Throwable throwable )
                    {
                        CrashlyticsUtils.logCustomEventCrash( TAG, throwable.getMessage() );
                    }
                } );
    }
}
