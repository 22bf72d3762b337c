/*
 * Supplies the top podcasts node by observing the repository's named list query for the top
 * podcasts. Each emitted resource goes to the base loader's handler, which unregisters the
 * observer and sends the mapped items on the first final status.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.PodcastRepository2;
import app.data.Resource;

import de.calteto.android.domain.consts.StaticPodcastListSystemName;

import java.util.List;

import media.browse.StaticNode;

public class TopPodcastsBrowser extends MediaBrowserLoader {
    private final PodcastRepository2 repository;

    public TopPodcastsBrowser(final Context context,
                              final PodcastRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData =
                repository.fetchPodcastListByName(
                        StaticPodcastListSystemName.PODCASTS_TOP, null, null, getMaxItems());
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // Passing this observer lets handleResource unregister it on the first final
                // status.
                handleResource(resource, StaticNode.PODCAST_TOP.getMediaId(), result, liveData, this);
            }
        });
    }
}
