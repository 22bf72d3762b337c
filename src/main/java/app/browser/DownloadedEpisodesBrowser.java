/*
 * Fills the downloads node of the browse tree. It observes the repository's downloaded episodes
 * query and passes each emitted resource to the base loader's handler, which sends the result once
 * a final status arrives.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.EpisodeRepository2;
import app.data.Resource;

import java.util.List;

import media.browse.StaticNode;

public class DownloadedEpisodesBrowser extends MediaBrowserLoader {
    private final EpisodeRepository2 repository;

    public DownloadedEpisodesBrowser(final Context context, final EpisodeRepository2 repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        final LiveData liveData = repository.fetchDownloadedEpisodes(null);
        // observeForever ties this observer to no lifecycle, so it stays registered until
        // handleResource removes it on a final status.
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                handleResource(resource, StaticNode.DOWNLOADS.getMediaId(), result, liveData, this);
            }
        });
    }
}
