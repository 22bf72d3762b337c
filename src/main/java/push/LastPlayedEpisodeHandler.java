/*
 * On click, opens the parent podcast of the last played episode at its episode list, without
 * autoplay.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.EpisodeRepository2;

public class LastPlayedEpisodeHandler
        extends BaseEpisodeParentPushHandler
{

    public LastPlayedEpisodeHandler(final EpisodeRepository2 repository) {
        super(repository);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastPlayedEpisodeParent(context, bundle, false, true);
    }
}
