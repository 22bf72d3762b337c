/*
 * Supplies the favorite podcasts node of the browse tree. It observes the repository's favorites
 * query, limited to one page, and lets the base loader turn the first cached, updated or not-found
 * resource into the browser result.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.PodcastRepository2;
import app.data.Resource;

import java.util.List;

import media.browse.StaticNode;

public class FavoritePodcastsBrowser extends MediaBrowserLoader {
    private final PodcastRepository2 repository;

    public FavoritePodcastsBrowser(final Context context,
                                   final PodcastRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData = repository.fetchPodcastFavorites(null, getPageSize());
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Passing this observer lets handleResource detach it, so later emissions of the
                // same LiveData send nothing more.
                handleResource(resource, StaticNode.FAVORITE_PODCASTS.getMediaId(), result, liveData, this);
            }
        });
    }
}
