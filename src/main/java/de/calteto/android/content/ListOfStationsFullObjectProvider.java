/*
 * Base for providers that publish lists of full Station objects through a shared PublishSubject. A
 * subclass wraps its API request with updateSubjectAndHandleErrorsObservable, which reports
 * failures and forwards each list to the subject. Consumers listen through getObservable. Lists
 * pass on unfiltered.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class ListOfStationsFullObjectProvider extends BaseProvider
{
    private static final String TAG            = ListOfStationsFullObjectProvider.class.getName();

    /**
     * A PublishSubject keeps no value, so a subscriber only gets lists emitted after it
     * subscribed; a fetch that finishes before that is missed.
     */
    PublishSubject<List<Station>> mPublishSubject        = PublishSubject.create();


    protected ListOfStationsFullObjectProvider(Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Observable<List<Station>> getObservable()
    {
        // When a subscriber cannot keep up, newer lists are dropped rather than buffered.
        return mPublishSubject.onBackpressureDrop();
    }

    Observable<List<Station>> updateSubjectAndHandleErrorsObservable( Observable<List<Station>> observable )
    {
        // Lists only flow while the caller is subscribed to the returned chain. Errors skip
        // doOnNext and go to both ErrorHandlerAction and the crash log, but never into the
        // subject, so getObservable subscribers never see onError.
        return observable.doOnError( new ErrorHandlerAction<List<Station>>( mContext, mErrorNotifier, TAG ) )
                .doOnNext( new Action1<List<Station>>()
                {
                    @Override
                    public void call( List<Station> stations )
                    {
                        Timber.tag( TAG ).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        mPublishSubject.onNext( stations );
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
