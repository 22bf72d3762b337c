/*
 * Opens the podcast page named by the payload's podcastName value. Autoplay comes from the payload
 * and startAtEpisodes is off. An empty or missing ID is logged and ignored.
 */
package push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logging.Logger2;

public class PodcastPushHandler
        extends BasePodcastPushHandler
{
    private static final String TAG = "f";

    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        final String podcastId;
        // A missing key and an empty string are treated alike by the isEmpty check below.
        if (bundle.containsKey("podcastName")) {
            podcastId = bundle.getString("podcastName");
        } else {
            podcastId = null;
        }

        if (TextUtils.isEmpty(podcastId)) {
            Logger2.forTag(TAG).warn("Invalid Podcast ID [%s] in push payload", podcastId);
        }
        else {
            // The autoplay flag is taken from the payload's AUTOPLAY_ON or AUTOPLAY entry.
            openPodcastPage(context, podcastId, isAutoplayRequested(bundle), false);
        }
    }
}
