/*
 * Opens the user's last favourite podcast on click, without autoplay. The repository lookup and
 * the navigation both run as one task on the injected executor, so handleClicked returns before
 * the page opens.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.PodcastRepository2;

import java.util.concurrent.Executor;

public class LastFavoritePodcastHandler
        extends BasePodcastPushHandler
{
    private final PodcastRepository2 podcastRepository;

    /**
     * Runs the lookup and navigation; the thread it uses is whatever the caller supplied.
     */
    private final Executor executor;

    public LastFavoritePodcastHandler(@NonNull final PodcastRepository2 podcastRepository,
                                      @NonNull final Executor executor) {
        this.podcastRepository = podcastRepository;
        this.executor = executor;
    }

    /**
     * The repository is called directly on the executor's thread; startAtEpisodes is always false.
     */
    private void openLastFavoritePodcast(final Context context, final boolean autoplay) {
        openPodcastPage(context, podcastRepository.fetchLastFavoritePodcast().getId(), autoplay, false);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastFavoritePodcastAsync(context, false);
    }

    /**
     * Shared entry point for this class and its autoplay subclass; only the autoplay flag differs.
     */
    protected final void openLastFavoritePodcastAsync(final Context context, final boolean autoplay) {
        executor.execute(() -> openLastFavoritePodcast(context, autoplay));
    }
}
