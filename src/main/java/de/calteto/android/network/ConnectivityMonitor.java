/*
 * Sorts the device's connectivity into Wifi, Wwan or None and notifies registered callbacks when
 * that classification changes. activate registers a receiver for connectivity broadcasts and
 * computes the state at once. Each broadcast then recomputes it, and deactivate unregisters the
 * receiver, so deactivate must only follow activate. The current state lives in a static field, so
 * all instances and the static isWifi share it, while each instance keeps its own callback list.
 */
package de.calteto.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class ConnectivityMonitor {

    private static final String TAG = "Connectivity";

    /**
     * This field is static and starts as None, so the first computation that finds a network
     * counts as a change, for example None to Wifi, and notifies callbacks.
     */
    private static ConnectivityType mConnectionState = ConnectivityType.None;

    private final Context mContext;
    private final BroadcastListener mBroadcastListener;
    private final ConnectivityManager mConnectivityManager;
    /**
     * Tells isConnected whether the shared state has been computed since this instance was created
     * or last deactivated.
     */
    private boolean mInitialized = false;
    private List<ConnectivityCallback> mCallbacks;

    public ConnectivityMonitor(Context context) {
        mContext = context;
        mBroadcastListener = new BroadcastListener();
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mCallbacks = new ArrayList<>();
    }

    public void activate() {
        mContext.registerReceiver(mBroadcastListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        computeConnectedState();
    }

    public void setCallback(ConnectivityCallback callback) {
        // Duplicates are ignored, so each callback is told about a change only once.
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void unregisterCallback(ConnectivityCallback callback) {
        mCallbacks.remove(callback);
    }

    public void deactivate() {
        mContext.unregisterReceiver(mBroadcastListener);
        // After the receiver stops, the shared state may go stale, so the next isConnected call
        // recomputes it.
        mInitialized = false;
    }

    public boolean isConnected() {
        // This is a lazy, one-time synchronous computation, used when no broadcast has arrived
        // yet.
        if (!mInitialized) {
            computeConnectedState();
            mInitialized = true;
        }

        return mConnectionState != ConnectivityType.None;
    }

    public ConnectivityType getState() {
        return mConnectionState;
    }

    private void computeConnectedState() {
        ConnectivityType oldState = mConnectionState;
        NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo cellInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, so if both Wi-Fi and mobile report connected, the result is
        // Wifi.
        if (networkInfo != null && networkInfo.isConnected()) {
            mConnectionState = ConnectivityType.Wifi;
        } else if (cellInfo != null && cellInfo.isConnected()) {
            mConnectionState = ConnectivityType.Wwan;
        } else {
            mConnectionState = ConnectivityType.None;
        }

        // Callbacks fire only on a real transition, so a repeated broadcast that leaves Wifi as
        // Wifi notifies no one. Because the state is static, a change already recorded by another
        // instance counts as no change here.
        if (oldState != mConnectionState) {
            for (ConnectivityCallback callback : mCallbacks) {
                callback.onChanged(mConnectionState);
            }
        }
    }

    /**
     * This check does not depend on any monitor or on the shared state. It asks for the active
     * network directly and reports false when there is none.
     */
    public static boolean isNetworkConnectivity(Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        return info.isConnected();
    }


    public static boolean isWifi() {
        // For enum constants, compareTo returning 0 means the same constant. The result reflects
        // the last computed state, which is None until some instance has computed it.
        final boolean connectedWifi = mConnectionState.compareTo(ConnectivityType.Wifi) == 0;
        Timber.tag(TAG).d("isWifi: %s", connectedWifi);
        return connectedWifi;
    }

    private class BroadcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action; the check guards against any other
            // intent reaching it.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                computeConnectedState();
                mInitialized = true;
            }
        }
    }

    public interface ConnectivityCallback {

        void onChanged(ConnectivityType newState);

    }
}
