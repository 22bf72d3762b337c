/*
 * Supplies the local stations node by observing the repository's local stations query, limited to
 * one page. Each emitted resource goes to the base loader's handler, which sends once.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.Resource;
import app.data.StationRepository2;

import java.util.List;

import media.browse.StaticNode;

public class LocalStationsBrowser extends MediaBrowserLoader {
    private final StationRepository2 repository;

    public LocalStationsBrowser(final Context context,
                                final StationRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        // Both leading arguments are null, so only the page size is set for this query.
        final LiveData liveData =
                repository.fetchLocalStations(null, null, getPageSize());
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Passing this observer lets handleResource unregister it on the first final
                // status.
                handleResource(resource, StaticNode.STATION_LOCAL.getMediaId(), result, liveData, this);
            }
        });
    }
}
