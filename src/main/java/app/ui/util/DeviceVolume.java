package app.ui.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helper class to check the current volume status of the device.
 */
public class DeviceVolume
{
    public DeviceVolume() {
    }

    /**
     * Checks, whether current STREAM_MUSIC volume (device) is zero, thus considered being muted
     * @param context   The current context
     * @return True, if device is muted. False, if not or information is not gettable
     */
    public boolean isDeviceMuted(Context context)
    {
        // Defaults to false, so a missing AudioManager counts as not muted.
        boolean isMute = false;
        AudioManager am = context.getSystemService(AudioManager.class);

        if (null != am)
        {
            // Only STREAM_MUSIC is checked; ring, alarm and notification volumes do not affect the
            // result.
            isMute = am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        }

        return isMute;
    }

}
