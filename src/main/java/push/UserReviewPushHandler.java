package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.PreferenceStore;
import logging.Logger2;

/**
 * Alternative handler that only toggles a flag about a user review being available, see {@link PushActionHandler#handleReceived2(Context, Bundle)}.
 */
public class UserReviewPushHandler
        extends DefaultPushHandler
{
    private static final String TAG = "x";

    private final PreferenceStore reviewFlagStore;

    /**
     * @param reviewFlagStore Service to store the flag processed in {@link PushActionHandler#handleReceived2(Context, Bundle)}
     */
    public UserReviewPushHandler(@NonNull final PreferenceStore reviewFlagStore) {
        this.reviewFlagStore = reviewFlagStore;
    }

    /**
     * Receipt alone sets the flag; the bundle contents are only logged.
     */
    @Override
    public void handleReceived2(@NonNull final Context context, @NonNull final Bundle bundle) {
        Logger2.forTag(TAG).debug("handleReceived: with bundle = [%s]", bundle);
        // Only the flag is set; clicks and displays do nothing, as inherited from
        // DefaultPushHandler.
        reviewFlagStore.setUserReviewRequestFlag(true);
    }
}
