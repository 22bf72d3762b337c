/*
 * On click, opens the parent podcast of the last played episode with autoplay on and
 * startAtEpisodes off.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.EpisodeRepository2;

public class LastEpisodeParentHandler
        extends BaseEpisodeParentPushHandler
{
    public LastEpisodeParentHandler(final EpisodeRepository2 repository) {
        super(repository);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastPlayedEpisodeParent(context, bundle, true, false);
    }
}
