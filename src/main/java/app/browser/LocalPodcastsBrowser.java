/*
 * Supplies the local podcasts node by observing the repository query for podcasts of local
 * stations. The query is limited to one page, and every emitted resource goes to the base loader's
 * handler.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.PodcastRepository2;
import app.data.Resource;
import logging.Logger2;

import java.util.List;

import media.browse.StaticNode;

public class LocalPodcastsBrowser extends MediaBrowserLoader {
    private static final String TAG = "g";

    private final PodcastRepository2 repository;

    public LocalPodcastsBrowser(final Context context,
                                final PodcastRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData =
                repository.fetchPodcastsOfLocalStations(null, null, getPageSize());
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Logs each emission, including statuses the handler ignores while the observer
                // stays registered.
                Logger2.tag(TAG).debug("observe fetchPodcastsOfLocalStations -> [%s]", resource);
                handleResource(resource, StaticNode.PODCAST_LOCAL.getMediaId(), result, liveData, this);
            }
        });
    }
}
