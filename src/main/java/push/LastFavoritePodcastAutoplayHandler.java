/*
 * Click opens the last favourite podcast with autoplay on. The lookup and navigation still run on
 * the executor given to the parent class.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.PodcastRepository2;

import java.util.concurrent.Executor;

public class LastFavoritePodcastAutoplayHandler
        extends LastFavoritePodcastHandler
{
    public LastFavoritePodcastAutoplayHandler(@NonNull final PodcastRepository2 podcastRepository,
                                              @NonNull final Executor executor) {
        super(podcastRepository, executor);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastFavoritePodcastAsync(context, true);
    }
}
