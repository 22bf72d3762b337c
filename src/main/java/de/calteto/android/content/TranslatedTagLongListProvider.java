/*
 * Loads complete lists of translated tags (genres, topics, countries, languages and cities), each
 * from its own API call. Every public fetch method builds the matching observable and hands it,
 * with its Type, to subscribeToObservable. That method runs it through the inherited two-argument
 * updateSubjectAndHandleErrorsObservable helper. Observers are called on the main thread and get
 * only completion or an error, never the lists themselves.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.CitiesByCountryFacet;
import de.calteto.android.api.facets.Facets;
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

public final class TranslatedTagLongListProvider extends ListOfTranslatedTagsProvider {

    private static final String TAG = TranslatedTagLongListProvider.class.getSimpleName();

    public TranslatedTagLongListProvider(Context context, RadioDeApi api,
                                         ErrorNotifier errorNotifier) {
        super(context, api, errorNotifier);
    }

    public Subscription fetchGenres(final Observer observer) {
        final Observable<List<TranslatedTag>> observable = getApi(TAG).getGenres();
        return subscribeToObservable(Type.GENRES, observable, observer);
    }

    public Subscription fetchTopics(final Observer observer) {
        final Observable<List<TranslatedTag>> observable = getApi(TAG).getTopics();
        return subscribeToObservable(Type.TOPICS, observable, observer);
    }

    public Subscription fetchCountries(final Observer observer) {
        final Observable<List<TranslatedTag>> observable = getApi(TAG).getCountries();
        return subscribeToObservable(Type.COUNTRIES, observable, observer);
    }

    public Subscription fetchLanguages(final Observer observer) {
        final Observable<List<TranslatedTag>> observable = getApi(TAG).getLanguages();
        return subscribeToObservable(Type.LANGUAGES, observable, observer);
    }

    public Subscription fetchCities(final Observer observer) {
        Observable<List<TranslatedTag>> observable = getApi(TAG).getCities();
        return subscribeToObservable(Type.CITIES, observable, observer);
    }

    /**
     * Narrows the city list to one country, read from the facet stored under
     * CitiesByCountryFacet.TAG; the helper still receives Type.CITIES, the same as for the
     * unfiltered list.
     */
    public Subscription fetchCities(final Observer observer,
                                    final Facets facets) {
        String country = facets.getFacet(CitiesByCountryFacet.TAG);
        Observable<List<TranslatedTag>> observable = getApi(TAG).getCities(country);
        return subscribeToObservable(Type.CITIES, observable, observer);
    }

    /**
     * Shared tail of every fetch method: the Type labels the log line and is passed to the helper,
     * while ignoreElements drops the emitted list so the observer sees just the terminal event on
     * the main thread.
     */
    private Subscription subscribeToObservable(final Type type,
                                               final Observable<List<TranslatedTag>> observable,
                                               final Observer observer) {

        Timber.tag(TAG).d("fetching " + type.getQuery() + ", " +
                Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(type, observable)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }
}
