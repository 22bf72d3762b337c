/*
 * Base for handlers that act only when a push is received: click does nothing unless a subclass
 * overrides it, and display is a final no-op.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class DefaultPushHandler
        implements PushActionHandler
{
    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        /* not needed */
    }

    @Override
    public final void handleDisplayed(@NonNull final Context context, @NonNull final Bundle bundle) {
        /* not needed */
    }
}
