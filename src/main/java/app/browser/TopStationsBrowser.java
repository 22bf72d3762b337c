/*
 * Supplies the top stations node by observing the repository's named list query for the top
 * stations. Each emitted resource goes to the base loader's handler, which unregisters the
 * observer and sends the mapped items on the first final status.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.Resource;
import app.data.StationRepository2;

import de.calteto.android.domain.consts.StaticStationListSystemName;

import java.util.List;

import media.browse.StaticNode;

public class TopStationsBrowser extends MediaBrowserLoader {
    private final StationRepository2 repository;

    public TopStationsBrowser(final Context context,
                              final StationRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData =
                repository.fetchStationListByName( StaticStationListSystemName.STATIONS_TOP, null, null, getMaxItems(),true);
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Passing this observer lets handleResource unregister it on the first final
                // status.
                handleResource(resource, StaticNode.STATION_TOP.getMediaId(), result, liveData, this);
            }
        });
    }
}
