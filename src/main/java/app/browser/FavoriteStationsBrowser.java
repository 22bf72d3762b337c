/*
 * Supplies the favorite stations node of the browse tree. It observes the repository's station
 * favorites query, limited to one page, and lets the base loader turn the first cached, updated or
 * not-found resource into the browser result.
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

public class FavoriteStationsBrowser extends MediaBrowserLoader {
    private final StationRepository2 repository;

    public FavoriteStationsBrowser(final Context context,
                                   final StationRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData = repository.fetchStationFavorites(null, getPageSize());
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Passing this observer lets handleResource detach it, so later emissions of the
                // same LiveData send nothing more.
                handleResource(resource, StaticNode.FAVORITE_STATIONS.getMediaId(), result, liveData, this);
            }
        });
    }
}
