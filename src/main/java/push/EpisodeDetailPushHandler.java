/*
 * Base for handlers that open an episode detail page. openEpisodePage logs the ID, builds the
 * intent through IntentFactory and starts it via openIntent, which tolerates a null intent.
 */
package push;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import logging.Logger2;
import navigation.IntentFactory;

public abstract class EpisodeDetailPushHandler
        extends AutoplayAwareHandler
{
    private static final String TAG = "b";

    protected void openEpisodePage(final Context context, @NonNull final String id, final boolean autoplay) {
        Logger2.forTag(TAG).debug("launchEpisodeDetailPage with: episodeId = [%s]", id);
        final Intent intent = IntentFactory.episodeDetailIntent(context, id, autoplay);
        openIntent(context, intent);
    }
}
