/*
 * Keeps two BehaviorSubject caches fed by the editor-pick provider, one for stripped stations and
 * one for full Station objects. Each is subscribed once in the constructor, so late subscribers
 * get the latest list immediately. The fetch methods only pass the caller's observer to the
 * matching provider call.
 */
package de.calteto.android.content;

import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public final class DefaultStationListProvider {

    private final EditorPickStationsProvider mEditorPickStationsProvider;
    private final BehaviorSubject<List<StrippedStation>> mEditorsPickCache;
    private final BehaviorSubject<List<Station>> mEditorsPickFullStationsCache;

    public DefaultStationListProvider(EditorPickStationsProvider editorPickStationsProvider) {
        mEditorPickStationsProvider = editorPickStationsProvider;

        mEditorsPickCache = BehaviorSubject.create();
        mEditorsPickCache.onBackpressureDrop();

        mEditorPickStationsProvider.getObservable()
            .onBackpressureBuffer()
            .subscribe(mEditorsPickCache);

        // Kept apart from the stripped cache because it is fed by a different provider observable,
        // and each subject replays only its own latest list.
        mEditorsPickFullStationsCache = BehaviorSubject.create();
        mEditorsPickFullStationsCache.onBackpressureDrop();

        mEditorPickStationsProvider.getObservableFullStation()
                .onBackpressureBuffer()
                .subscribe(mEditorsPickFullStationsCache);

    }

    public Observable<List<StrippedStation>> getStations() {
        return mEditorsPickCache;
    }

    public Observable<List<Station>> getStationsFull() {
        return mEditorsPickFullStationsCache;
    }

    /**
     * Returns the provider's subscription so the caller can cancel the load.
     */
    public Subscription fetch(Observer<List<StrippedStation>> observer) {
        return mEditorPickStationsProvider.fetchEditorPickStations(observer);
    }

    public Subscription fetchFullStation(Observer<List<Station>> observer) {
        return mEditorPickStationsProvider.fetchEditorPickStationsFull(observer);
    }

}
