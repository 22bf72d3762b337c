/*
 * Opens a navigation target named in the payload. target is required, and subtarget is optional
 * and picks a more specific intent. Display does nothing, and received pushes are only logged by
 * the base class.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;
import navigation.IntentFactory;

public class TargetPagePushHandler
        extends BasePushHandler
{
    private static final String TAG = "m";

    /**
     * An empty or null subtarget falls back to the target-only intent; otherwise both IDs go to
     * subtargetIntent.
     */
    private Intent buildTargetIntent(@NonNull final Context context, @NonNull final String target, @Nullable final String subtarget) {
        if (TextUtils.isEmpty(subtarget))
        {
            return IntentFactory.targetIntent(context, target);
        }

        return IntentFactory.subtargetIntent(context, target, subtarget);
    }

    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        final String targetId;
        if (bundle.containsKey("target")) {
            targetId = bundle.getString("target");
        } else {
            targetId = null;
        }

        // Without a target nothing opens, even if a subtarget is present.
        if (TextUtils.isEmpty(targetId))
        {
            Logger2.forTag(TAG).warn("Invalid target ID [%s], cannot go to page", targetId);
            return;
        }

        // May stay null; buildTargetIntent treats null and empty the same.
        final String subtargetId;
        if (bundle.containsKey("subtarget")) {
            subtargetId = bundle.getString("subtarget");
        } else {
            subtargetId = null;
        }

        // A null intent from the factory is logged by openIntent rather than started.
        openIntent(context, buildTargetIntent(context, targetId, subtargetId));
    }

    @Override
    public void handleDisplayed(@NonNull final Context context, @NonNull final Bundle bundle) {
        /* not needed */
    }
}
