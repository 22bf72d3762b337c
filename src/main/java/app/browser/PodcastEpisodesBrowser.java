/*
 * Loads the episodes of one podcast selected by an id given at browse time. loadWithId casts the
 * id to a string and calls loadEpisodes. That method wraps the id as a podcast identifier,
 * observes the one-page repository query and lets the base loader send the mapped episodes once a
 * final status arrives.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.EpisodeRepository2;
import app.data.Resource;
import logging.Logger2;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import java.util.List;

public class PodcastEpisodesBrowser extends IdQueryBrowser {
    private static final String TAG = "c";

    private final EpisodeRepository2 repository;

    public PodcastEpisodesBrowser(final Context context,
                                  final EpisodeRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadWithId(MediaBrowserServiceCompat.Result<List<MediaItem>> result, final Object id) {
        // The cast throws ClassCastException for any id that is not a String.
        loadEpisodes(result, (String) id);
    }

    public void loadEpisodes(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                             final String podcastId) {
        Logger2.tag(TAG).debug("send with: podcastId = [%s]", podcastId);
        final LiveData liveData = repository.fetchEpisodes(
                new PlayableIdentifier(podcastId, PlayableType.PODCAST), getPageSize(), true);
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                Logger2.tag(TAG).debug("fetchEpisodes onChanged: [%s]", resource);
                // The podcast id doubles as the parent id of the mapped episodes.
                handleResource(resource, podcastId, result, liveData, this);
            }
        });
    }
}
