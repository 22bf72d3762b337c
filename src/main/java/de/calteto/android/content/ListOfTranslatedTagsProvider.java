/*
 * Base for providers of translated tag lists. It keeps one PublishSubject for each Type value, so
 * genres, topics, countries, languages and cities are published separately. A subclass wraps a
 * request with updateSubjectAndHandleErrorsObservable and the type it asked for. Each emitted list
 * goes to that type's subject, and consumers subscribe through the matching typed getter. The
 * no-argument getObservable throws, so callers must use the typed getters.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;
import de.calteto.player.content.ErrorNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public abstract class ListOfTranslatedTagsProvider extends BaseProvider
{
    private static final String TAG = ListOfTranslatedTagsProvider.class.getName();

    /**
     * Filled once in init with an entry for every Type constant, so a lookup with any Type finds a
     * subject.
     */
    private Map<Type, Subject<List<TranslatedTag>, List<TranslatedTag>>> mSubjectMap;


    public ListOfTranslatedTagsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );

        // The map must exist before any getter or update method runs, which is why init is called
        // from the constructor.
        init();
    }

    private void init()
    {
        mSubjectMap = new HashMap<>();

        for ( Type type : Type.values() )
        {
            PublishSubject<List<TranslatedTag>> subject = PublishSubject.create();
            mSubjectMap.put( type, subject );
        }
    }


    /**
     * Throws UnsupportedOperationException on every call, since lists are published per type
     * through the typed getters instead.
     */
    Observable getObservable()
    {
        throw new UnsupportedOperationException( "getObservable() not implemented for class: " + ListOfTranslatedTagsProvider.class.getSimpleName() );
    }

    public Observable<List<TranslatedTag>> getGenresObservable()
    {
        return getObservable( Type.GENRES ).onBackpressureDrop();
    }

    public Observable<List<TranslatedTag>> getTopicsObservable()
    {
        return getObservable( Type.TOPICS ).onBackpressureDrop();
    }

    public Observable<List<TranslatedTag>> getCountriesObservable()
    {
        return getObservable( Type.COUNTRIES ).onBackpressureDrop();
    }

    public Observable<List<TranslatedTag>> getLanguagesObservable()
    {
        return getObservable( Type.LANGUAGES ).onBackpressureDrop();
    }

    public Observable<List<TranslatedTag>> getCitiesObservable()
    {
        return getObservable( Type.CITIES ).onBackpressureDrop();
    }

    private Observable<List<TranslatedTag>> getObservable( Type type )
    {
        // Each subject is a PublishSubject, so a subscriber only receives lists emitted after it
        // subscribed; under backpressure, lists that cannot be delivered are dropped.
        return mSubjectMap.get( type ).onBackpressureDrop();
    }


    protected Observable<List<TranslatedTag>> updateSubjectAndHandleErrorsObservable( final Type type, Observable<List<TranslatedTag>> observable )
    {
        // type is final so the doOnNext callback can route each list to its own subject, e.g. a
        // request passed with Type.TOPICS only updates getTopicsObservable subscribers; errors are
        // reported and crash-logged but never sent into any subject.
        return  observable.doOnError( new ErrorHandlerAction<>( mContext, mErrorNotifier, TAG ) )
                .onBackpressureBuffer()
                .doOnNext( new Action1<List<TranslatedTag>>() {
                    @Override
                    public void call( List<TranslatedTag> list ) {
                        Timber.tag( TAG ).d( "onNext() - update subject " + Thread.currentThread().getName() );
                        mSubjectMap.get( type ).onNext( list );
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
