/*
 * Stops playback when a wired headset is unplugged after it was seen as plugged in. activate
 * registers for headset-plug broadcasts and deactivate removes the receiver, so the two calls must
 * be paired. The receiver reads the integer state extra and records the plugged state in a flag.
 * On an unplug while that flag is set, it sends stop through a media controller built from the
 * MusicService session token.
 */
package de.calteto.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;

import de.calteto.android.service.playback.MusicService;

import timber.log.Timber;

public class HeadPhoneListener {

    private static final String TAG = HeadPhoneListener.class.getSimpleName();

    private static final int PLUGGED = 1;
    private static final int UNPLUGGED = 0;
    private static final String STATE_EXTRA_KEY = "state";

    private final Context mContext;
    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at once
     * and sets this flag.
     */
    private boolean isPlugged = false;

    public HeadPhoneListener(Context context) {
        mContext = context;
    }

    public void activate() {
        mContext.registerReceiver(mRemoveControlReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void deactivate() {
        mContext.unregisterReceiver(mRemoveControlReceiver);
    }

    private BroadcastReceiver mRemoveControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // Ignores values other than 0 and 1, including the -1 returned when the extra is
                // missing.
                switch (intent.getIntExtra(STATE_EXTRA_KEY, -1)) {

                    case UNPLUGGED:
                        if (isPlugged) {
                            Timber.tag(TAG).d("Headset changed to unplugged -> stopping player");
                            try {
                                MediaControllerCompat controllerCompat = new MediaControllerCompat(mContext, MusicService.getMediaSessionToken());
                                controllerCompat.getTransportControls().stop();
                            } catch (RemoteException e) {
                                Timber.tag(TAG).v(e, "Ignored exception");
                            }
                        }
                        // Cleared after every unplug, so a repeated unplug broadcast does not stop
                        // playback again.
                        isPlugged = false;
                        break;

                    case PLUGGED:
                        Timber.tag(TAG).d("Headset plugged");
                        isPlugged = true;
                        break;

                    default:
                        break;
                }
            }

        }
    };

}
