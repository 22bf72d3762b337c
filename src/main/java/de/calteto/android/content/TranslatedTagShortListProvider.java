/*
 * Loads shortened lists of translated tags, at most itemCount per category, by sending the
 * category's query string to the single getShortList API call. The public methods differ only in
 * the Type they forward to subscribeToType. That method builds the request, passes it with its
 * Type to the inherited updateSubjectAndHandleErrorsObservable helper and subscribes the observer
 * on the main thread.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.Type;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.content.ErrorNotifier;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class TranslatedTagShortListProvider extends ListOfTranslatedTagsProvider {

    private static final String TAG = TranslatedTagShortListProvider.class.getSimpleName();

    public TranslatedTagShortListProvider(Context context, RadioDeApi api,
                                          ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchGenres(final int itemCount, final Observer
            observer) {
        return subscribeToType(itemCount, Type.GENRES, observer);
    }

    public Subscription fetchTopics(final int itemCount, final Observer observer) {
        return subscribeToType(itemCount, Type.TOPICS, observer);
    }

    public Subscription fetchCountries(final int itemCount, final Observer
            observer) {
        return subscribeToType(itemCount, Type.COUNTRIES, observer);
    }

    public Subscription fetchLanguages(final int itemCount, final Observer
            observer) {
        return subscribeToType(itemCount, Type.LANGUAGES, observer);
    }

    public Subscription fetchCities(final int itemCount, final Observer
            observer) {
        return subscribeToType(itemCount, Type.CITIES, observer);
    }

    /**
     * type.getQuery() serves both as the log label and as the category sent to the API, so adding
     * a category here needs only a Type constant and a public method that forwards it.
     */
    private Subscription subscribeToType(final int itemCount, final Type type,
                                         final Observer observer) {

        Timber.tag(TAG).d("Fetching " + type.getQuery() + ", " +
                Thread.currentThread().getName());
        Observable<List<TranslatedTag>> observable = getApi(TAG)
                .getShortList(type.getQuery(), itemCount);
        // Because of ignoreElements the observer gets only onCompleted or onError; the list itself
        // never reaches it through this chain.
        return updateSubjectAndHandleErrorsObservable(type, observable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
