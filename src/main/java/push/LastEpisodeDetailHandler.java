/*
 * The payload is never read. The lookup returns a LiveData observed without a lifecycle owner, so
 * the observer stays registered until a CACHED, UPDATED or NOT_FOUND status arrives. Then it
 * detaches itself, and in the found case it opens the page.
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

/**
 * Will determine the ID of the last played episode, see {@link EpisodeRepository2#fetchLastPlayedEpisode()}
 * and open the episode details page with autoplay enabled.
 */
public class LastEpisodeDetailHandler
        extends EpisodeDetailPushHandler
{
    private static final String TAG = "p";

    /**
     * Queried once per click; each click registers a new observer.
     */
    private final EpisodeRepository2 episodeRepository;

    public LastEpisodeDetailHandler(final EpisodeRepository2 repository) {
        this.episodeRepository = repository;
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle data) {
        final LiveData<Resource<Episode>> episodeLiveData = episodeRepository.fetchLastPlayedEpisode();

        // Statuses other than the three handled keep the observer attached until a terminal one is
        // emitted.
        episodeLiveData.observeForever(new Observer<Resource<Episode>>() {
            @Override
            public void onChanged(final Resource<Episode> resource) {
                Logger2.forTag(TAG).verbose("observe fetchLastPlayedEpisode -> [%s]", resource);

                switch (resource.getStatus())
                {
                    case UPDATED:
                    case CACHED:
                        // Detaching before navigating stops a later emission from opening the
                        // detail page twice.
                        episodeLiveData.removeObserver(this);

                        // Throws NullPointerException if a found resource carries no episode;
                        // autoplay is forced to true.
                        final String episodeId = Objects.requireNonNull(resource.getData()).getId();
                        openEpisodePage(context, episodeId, true);
                        break;

                    // No episode has been played yet, so the observer detaches and no page opens.
                    case NOT_FOUND:
                        Logger2.forTag(TAG).debug("fetchLastPlayedEpisode: no recent episode found, aborting");
                        episodeLiveData.removeObserver(this);
                        break;
                }
            }
        });
    }

    @Override
    public void handleDisplayed(@NonNull final Context context, @NonNull final Bundle bundle) {
        /* ignored */
    }
}
