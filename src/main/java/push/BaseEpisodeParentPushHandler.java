/*
 * Looks up the last played episode through a LiveData and opens its parent podcast page, with
 * autoplay and startAtEpisodes chosen by the subclass. The observer is registered without a
 * lifecycle owner and removes itself once a CACHED, UPDATED or NOT_FOUND result arrives. Any other
 * status leaves it attached, waiting for a later emission.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.EpisodeRepository2;
import app.data.Resource;
import de.calteto.android.domain.models.Episode;
import logging.Logger2;

import java.util.Objects;

public abstract class BaseEpisodeParentPushHandler
        extends BasePodcastPushHandler
{
    private static final String TAG = "w";

    /**
     * Source of the last played episode lookup shared by all subclasses.
     */
    private final EpisodeRepository2 episodeRepository;

    /**
     * Opens the page for the parent podcast of an episode.
     *
     * @param episodeRepository To get the ID of the last played episode, see {@link EpisodeRepository2#fetchLastPlayedEpisode()}
     */
    protected BaseEpisodeParentPushHandler(final EpisodeRepository2 episodeRepository) {
        this.episodeRepository = episodeRepository;
    }

    protected final void openLastPlayedEpisodeParent(final Context context, @NonNull final Bundle bundle, final boolean autoplay, final boolean startAtEpisodes) {
        final LiveData<Resource<Episode>> liveData = episodeRepository.fetchLastPlayedEpisode();
        // observeForever has no owner to detach it, so each terminal branch below must call
        // removeObserver itself.
        liveData.observeForever(new Observer<Resource<Episode>>() {
            @Override
            public void onChanged(final Resource<Episode> resource) {
                Logger2.forTag(TAG).verbose("observe fetchLastPlayedEpisode -> [%s]", resource);

                switch (resource.getStatus())
                {
                    case UPDATED:
                    case CACHED:
                        // Removed before navigating, so a later emission from the same LiveData
                        // cannot open the page a second time.
                        liveData.removeObserver(this);

                        // A CACHED or UPDATED resource without data throws NullPointerException
                        // here; the episode's parent ID is the podcast that gets opened.
                        final String podcastId = Objects.requireNonNull(resource.getData()).getParentId();
                        openPodcastPage(context, podcastId, autoplay, startAtEpisodes);
                        break;

                    // No last played episode exists, so observing stops and nothing is opened.
                    case NOT_FOUND:
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }
}
