/*
 * Opens the home screen on every click, whatever the payload holds. Display does nothing, and
 * received pushes are only logged by the base class.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import navigation.IntentFactory;

public class HomePushHandler
        extends BasePushHandler
{
    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        openIntent(context, IntentFactory.homeIntent(context));
    }

    @Override
    public final void handleDisplayed(@NonNull final Context context, @NonNull final Bundle bundle) {
        /* not needed */
    }
}
