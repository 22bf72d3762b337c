/*
 * Streaming variant of the Wi-Fi dialog. The caller sets the media after newInstance, and allowing
 * hands that media to onMediaAllowed.
 */
package dialog;

import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

import de.calteto.android.R;

/**
 * Asks to allow streaming over the mobile network.
 */
public class WifiStreamDialog extends WifiDialog {

    /**
     * Not written to the instance state, so after the fragment is recreated this is null when the
     * user allows.
     */
    private MediaDescriptionCompat mediaData;

    public static WifiStreamDialog newInstance() {
        return new WifiStreamDialog();
    }

    public void setMediaData(MediaDescriptionCompat mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    protected int getMessage() {
        return R.string.wifi_stream_message;
    }

    @Override
    protected void onAllowed(@NonNull Listener listener) {
        listener.onMediaAllowed(mediaData);
    }
}
