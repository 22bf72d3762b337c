/*
 * Base for handlers that open a page by ID. The intent comes from IntentFactory and is started
 * through openIntent, and handleDisplayed is a final no-op subclasses cannot change.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import navigation.IntentFactory;

public abstract class BasePagePushHandler
        extends AutoplayAwareHandler
{
    protected void openPage(final Context context, @NonNull final String id, final boolean autoplay) {
        final Intent intent = IntentFactory.pageIntent(context, id, autoplay);
        openIntent(context, intent);
    }

    @Override
    public final void handleDisplayed(@NonNull Context context, @NonNull Bundle bundle) {
        /* not needed */
    }
}
