/*
 * On each broadcast it receives, refreshes the network type held by NetworkConnectivityManager and
 * reports that type to the application's tracker.
 */
package de.calteto.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.calteto.android.RadioDeApplication;
import de.calteto.player.util.NetworkConnectivityManager;

import timber.log.Timber;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final static String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The update has to run before getNetworkType, so the tracked value reflects the network
        // at the moment of this broadcast rather than a previous one.
        NetworkConnectivityManager.updateNetworkType(context);
        final String connection = NetworkConnectivityManager.getNetworkType();
        Timber.tag(TAG).d("onReceive() called with:  = [" + connection + "]");

        RadioDeApplication.getTracker(context).trackNetworkConncetivity(connection);
    }
}
