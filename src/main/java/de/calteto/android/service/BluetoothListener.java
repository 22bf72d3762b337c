/*
 * Stops playback when a Bluetooth device disconnects after it was seen to connect. activate
 * registers a receiver for connection-state broadcasts and deactivate removes it. The two calls
 * must be paired, because unregistering a receiver that is not registered throws
 * IllegalArgumentException. Between broadcasts the receiver keeps a connected flag. On a
 * disconnect while that flag is set, it builds a media controller from the MusicService session
 * token and sends stop.
 */
package de.calteto.android.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;

import de.calteto.android.service.playback.MusicService;

import timber.log.Timber;

public class BluetoothListener {

    private static final String TAG = BluetoothListener.class.getSimpleName();

    private final Context mContext;
    /**
     * Only the receiver writes this flag. It starts false, so a disconnect seen before any connect
     * since construction does not stop playback.
     */
    private boolean isBluetoothConnected = false;

    public BluetoothListener(Context context) {
        mContext = context;
    }

    public void activate() {
        mContext.registerReceiver(mRemoveControlReceiver, new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
    }

    public void deactivate() {
        mContext.unregisterReceiver(mRemoveControlReceiver);
    }

    private BroadcastReceiver mRemoveControlReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {

                // Defaults to -1 when the extra is missing, which falls to the default branch and
                // changes nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);

                switch (state) {

                    case BluetoothAdapter.STATE_CONNECTED:
                        //PAIRED
                        Timber.tag(TAG).d("Bluetooth device is paired");
                        isBluetoothConnected = true;
                        break;

                    case BluetoothAdapter.STATE_DISCONNECTED:
                        //TURN OFF
                        if (isBluetoothConnected) {
                            Timber.tag(TAG).d("Bluetooth is turning off -> stopping player");
                            try {
                                // Building the controller can throw RemoteException. The exception
                                // is logged at verbose level and dropped, so playback keeps
                                // running.
                                MediaControllerCompat controllerCompat = new MediaControllerCompat(mContext, MusicService.getMediaSessionToken());
                                controllerCompat.getTransportControls().stop();
                            } catch (RemoteException e) {
                                Timber.tag(TAG).v(e, "Ignored exception");
                            }
                        }
                        // Cleared even when no stop was sent, so two disconnects in a row stop
                        // playback at most once.
                        isBluetoothConnected = false;
                        break;

                    default:
                        break;

                }

            }
        }
    };

}
