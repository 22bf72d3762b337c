/*
 * Opens the station page named by the payload's stationName value, never with autoplay, even if
 * the payload requests it.
 */
package push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logging.Logger2;

public class StationPushHandler
    extends BasePagePushHandler
{
    private static final String TAG = "l";

    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        final String stationId;
        if (bundle.containsKey("stationName")) {
            stationId = bundle.getString("stationName");
        } else {
            stationId = null;
        }

        // Both a missing key and an empty value land here and open nothing.
        if (TextUtils.isEmpty(stationId))
        {
            Logger2.forTag(TAG).warn("Invalid Station ID [%s] in push payload", stationId);
        }
        else
        {
            // Autoplay is fixed to false, unlike StationAutoplayHandler.
            openPage(context, stationId, false);
        }
    }
}
