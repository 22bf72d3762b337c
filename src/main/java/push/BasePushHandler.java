/*
 * Common root for click-driven push handlers. Received pushes are only logged, through a final
 * method subclasses cannot override. openIntent is the one path to navigation for every subclass.
 */
package push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

public abstract class BasePushHandler
        implements PushActionHandler
{
    private static final String TAG = "y";

    @Override
    public final void handleReceived2(@NonNull final Context context, @NonNull final Bundle bundle) {
        Logger2.forTag(TAG).verbose("ignored handleReceived() with: bundle = [%s]", bundle);
    }

    /**
     * A null intent or an ActivityNotFoundException is logged rather than thrown, so a bad target
     * ends the click without opening anything.
     */
    protected final void openIntent(@NonNull final Context context,
                                    @Nullable final Intent intent) {
        if (intent == null)
        {
            Logger2.forTag(TAG).warn("Invalid Intent, cannot go to page");
            return;
        }

        try
        {
            context.startActivity(intent);
        }
        catch (final ActivityNotFoundException e)
        {
            Logger2.forTag(TAG).error(e, "Invalid Activity, cannot go to page");
        }
    }
}
