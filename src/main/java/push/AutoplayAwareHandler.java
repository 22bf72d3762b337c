/*
 * Gives push handlers one shared test for whether the payload asks for autoplay; it accepts either
 * of two key and value spellings.
 */
package push;

import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class AutoplayAwareHandler
        extends BasePushHandler
{
    protected boolean isAutoplayRequested(@NonNull final Bundle bundle)
    {
        // True when AUTOPLAY_ON is YES or AUTOPLAY is AUTOPLAY_ON, ignoring case; a missing key or
        // null value yields false.
        return (bundle.containsKey("AUTOPLAY_ON")
                && "YES".equalsIgnoreCase(bundle.getString("AUTOPLAY_ON")))
                || (bundle.containsKey("AUTOPLAY")
                    && "AUTOPLAY_ON".equalsIgnoreCase(bundle.getString("AUTOPLAY")));
    }
}
