/*
 * Wraps the legacy bookmark station ids, read through LegacyBookmarksUtils with the injected
 * Context, in an Observable.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.migration.LegacyBookmarksUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class LegacyBookmarkProvider {

    private final Context mContext;

    @Inject
    public LegacyBookmarkProvider(Context context) {
        mContext = context;
    }

    public Observable<List<Long>> getBookmarkStationIds() {
        // Observable.just reads the ids at once, on the caller's thread, when this method is
        // called rather than when someone subscribes.
        return Observable.just(LegacyBookmarksUtils.getOldBookmarkStationIds(mContext));
    }
}
