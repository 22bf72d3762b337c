/*
 * Caches the latest editor-pick list of full Station objects in a BehaviorSubject subscribed once
 * to the provider's observable, so each getStations subscriber gets the current list at once.
 * fetch only passes the caller's observer on to the provider's load call.
 */
package de.calteto.android.content;

import de.calteto.player.api.model.Station;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public final class DefaultStationFullObjectListProvider {

    private final EditorPickStationsFullObjectProvider mEditorPickStationsProvider;
    private final BehaviorSubject<List<Station>> mEditorsPickCache;

    public DefaultStationFullObjectListProvider(EditorPickStationsFullObjectProvider editorPickStationsProvider) {
        mEditorPickStationsProvider = editorPickStationsProvider;

        mEditorsPickCache = BehaviorSubject.create();
        mEditorsPickCache.onBackpressureDrop();

        mEditorPickStationsProvider.getObservable()
                .onBackpressureBuffer()
                .subscribe(mEditorsPickCache);
    }

    public Observable<List<Station>> getStations() {
        return mEditorsPickCache;
    }

    public Subscription fetch(Observer<List<Station>> observer) {
        return mEditorPickStationsProvider.fetchEditorPickStations(observer);
    }
}
