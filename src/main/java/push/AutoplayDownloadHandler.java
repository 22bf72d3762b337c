/*
 * Download-check handler whose click always opens the episode with autoplay on.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class AutoplayDownloadHandler
        extends DownloadCheckHandler
{
    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        // Must run before the super call, which reads this key through isAutoplayRequested; the
        // caller's bundle is changed in place.
        bundle.putString("AUTOPLAY_ON", "YES");
        super.handleClicked(context, bundle);
    }
}
