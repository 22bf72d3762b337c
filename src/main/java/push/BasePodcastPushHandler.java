/*
 * Base for handlers that open a podcast page. The intent is built by IntentFactory and started via
 * openIntent, and the displayed callback is a final no-op.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import navigation.IntentFactory;

public abstract class BasePodcastPushHandler
        extends AutoplayAwareHandler
{
    /**
     * autoplay and startAtEpisodes are passed unchanged to the intent factory; id must be
     * non-empty, as callers check before calling.
     */
    protected void openPodcastPage(final Context context, @NonNull final String id, final boolean autoplay, final boolean startAtEpisodes) {
        final Intent intent = IntentFactory.podcastIntent(context, id, autoplay, startAtEpisodes);
        openIntent(context, intent);
    }

    @Override
    public final void handleDisplayed(@NonNull Context context, @NonNull Bundle bundle) {
        /* not needed */
    }
}
