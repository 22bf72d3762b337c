/*
 * Requests the songs currently playing on a station and runs the response through the inherited
 * updateSubjectAndHandleErrorsObservable. The caller's observer gets only the end of the request:
 * ignoreElements drops every item, so it sees just completion or the error, delivered on the main
 * thread. Both methods log errors first and return the subscription so the caller can cancel.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.PlayListFacets;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public final class CurrentlyPlayingSongsProvider extends ListOfSongsProvider {

    private static final String TAG = CurrentlyPlayingSongsProvider.class.getSimpleName();

    @Inject
    public CurrentlyPlayingSongsProvider(Context context, RadioDeApi radioDeApi, ErrorNotifier errorNotifier) {
        super(context, radioDeApi, errorNotifier);
    }

    /**
     * The station id is read from the STATION_ID facet as text; Long.parseLong throws
     * NumberFormatException before any request if the facet is null or not a number.
     */
    public Subscription fetchCurrentlyPlayingSongs(Facets facets, int numOfResults, Observer observer) {
        long stationId = Long.parseLong( facets.getFacet(PlayListFacets.STATION_ID) );
        Timber.tag(TAG).d("Fetching currently playing songs %s", Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getCurrentlyPlayingSongs(stationId, numOfResults))
                .ignoreElements()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.tag(TAG).e(throwable, "Error during update: %s", throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same pipeline as above, with the station id passed in and the result count fixed at 1.
     */
    public Subscription fetchCurrentlyPlayingSong(long stationId, Observer observer) {
        Timber.tag(TAG).d("Fetching currently playing songs %s", Thread.currentThread().getName());
        return updateSubjectAndHandleErrorsObservable(getApi(TAG).getCurrentlyPlayingSongs(stationId, 1))
                .ignoreElements()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.tag(TAG).e(throwable, "Error during update: %s", throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
