/*
 * Reports whether the device is connected and whether the active network is metered, decides from
 * user preferences whether downloads and streams may run, and pushes network changes to listeners.
 * The system network callback is registered when the first listener is added and unregistered when
 * the last one is removed. The callback remembers the last capabilities and the last metered
 * state. On availability, loss or a significant capability change it re-reads the metered state
 * and posts the previous and new values to the handler. The context is held weakly; once it is
 * gone, the manager getters return null, so checks report disconnected and not metered and
 * registration is skipped.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.data.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public final class NetworkMonitor2 {

    /**
     * A HashSet, so adding the same listener twice keeps one entry; the set's emptiness controls
     * callback registration.
     */
    private final Set<NetworkListener> listeners = new HashSet<>();

    private final WeakReference<Context> contextRef;
    private final PreferenceStore preferences;
    /**
     * Bound to the looper of the thread that constructs the monitor, so listener notifications and
     * debug toasts run on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    @Nullable
    private ConnectivityManager getConnectivityManager() {
        if (this.contextRef.get() != null) {
            return ((ConnectivityManager) this.contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE));
        } else {
            return null;
        }
    }

    @Nullable
    private TelephonyManager getTelephonyManager() {
        if (this.contextRef.get() != null) {
            return (TelephonyManager) this.contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
        } else {
            return null;
        }
    }

    /**
     * A network that is still connecting already counts as connected.
     */
    private boolean isConnected(@NonNull ConnectivityManager manager) {
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Registration happens only when the set is empty before this add; if the manager was
     * unavailable then, no callback is registered, and later adds do not retry because the set is
     * no longer empty.
     */
    public void addListener(@NonNull final NetworkListener listener) {
        if (this.listeners.isEmpty()) {
            this.registerCallback();
        }
        this.listeners.add(listener);
    }

    @Nullable
    public Pair<String, String> getOperatorInfo() {
        final TelephonyManager manager = this.getTelephonyManager();

        if (manager != null) {
            return new Pair<>(manager.getSimOperatorName(), manager.getNetworkOperatorName());
        } else {
            return null;
        }
    }

    public interface NetworkListener {
        /**
         * connected is read at delivery time, while the two metered flags are the values captured
         * when the change was handled.
         */
        void onNetworkChanged(boolean connected, boolean previouslyActiveAndMetered, boolean activeAndMetered);
    }

    public NetworkMonitor2(@NonNull final Context context, @NonNull final PreferenceStore preferences) {
        this.contextRef = new WeakReference<>(context);
        this.preferences = preferences;
    }

    /**
     * Allowed when the user permits metered downloads or the active network is not metered; for
     * example, with the preference off, a metered cellular network gives false and unmetered Wi-Fi
     * gives true. Being disconnected also gives true, since that counts as not metered.
     */
    public boolean isDownloadPossible() {
        boolean metered = this.preferences.isMeteredDownloadAllowed(), networkisActiveAndMetered = this.isNetworkMetered();

        Timber.i("isDownloadPossible -> isMeteredDownloadAllowed = [%s] || !isNetworkActiveAndMetered=[%s]",
                                                   metered, networkisActiveAndMetered);

        return metered || !networkisActiveAndMetered;
    }

    public boolean isStreamPossible() {
        boolean metered = this.preferences.isMeteredStreamAllowed(), networkisActiveAndMetered = this.isNetworkMetered();

        Timber.i("isStreamPossible -> isMeteredStreamAllowed = [%s] || !isNetworkActiveAndMetered = [%s]",
                                                   metered, networkisActiveAndMetered);

        return metered || !networkisActiveAndMetered;
    }

    public boolean isNetworkConnected() {
        boolean connected = false;

        final ConnectivityManager mgr = this.getConnectivityManager();
        if (mgr != null) {
            connected = this.isConnected(mgr);
        }

        return connected;
    }

    /**
     * False when there is no manager or no connection, so only a live metered network yields true.
     * Each call posts a debug toast when debug popups are on, including calls made through
     * isDownloadPossible, isStreamPossible and the callback.
     */
    public boolean isNetworkMetered() {
        final ConnectivityManager mgr = this.getConnectivityManager();

        boolean activeAndMetered = mgr != null && this.isConnected(mgr) && mgr.isActiveNetworkMetered();

        if (this.preferences.hasDebugPopups()) {
            this.handler.post(() -> this.showDebugToast(activeAndMetered));
        }

        return activeAndMetered;
    }

    private void showDebugToast(boolean activeAndMetered) {
        final Pair<String, String> info = this.getOperatorInfo();
        // Shows "null" for both operator names when no telephony information is available.
        Toast.makeText(this.contextRef.get(),
                       String.format("SIM: [%s], Network: [%s], activeAndMetered? [%s]", info == null ? "null" : info.first, info == null ? "null" : info.second, activeAndMetered),
                       Toast.LENGTH_LONG).show();
    }

    public void removeListener(@NonNull final NetworkListener listener) {
        this.listeners.remove(listener);

        // Runs whenever the set ends up empty, even if the removed listener was never added, so
        // unregistering can be attempted more than once; the catch below absorbs the
        // IllegalArgumentException for a callback that is not registered.
        if (this.listeners.isEmpty()) {
            this.unregisterCallback();
        }
    }

    private void registerCallback() {
        ConnectivityManager manager = this.getConnectivityManager();
        Timber.i("registerNetworkCallback: manager %s", manager);

        if (manager == null) {
            return;
        }
        // The request is built with the builder's defaults, with no extra capabilities or
        // transports added.
        NetworkRequest request = new NetworkRequest.Builder().build();
        manager.registerNetworkCallback(request, this.networkCallback);
    }

    private void unregisterCallback() {
        final ConnectivityManager manager = this.getConnectivityManager();

        if (manager != null) {
            try {
                manager.unregisterNetworkCallback(this.networkCallback);
            } catch (IllegalArgumentException e) {
                Timber.e(e, "unRegisterNetworkCallbacks prevented crash");
            }
        }
    }

    /**
     * A single instance, so registering and unregistering always refer to the same callback
     * object.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        /**
         * The last received {@link NetworkCapabilities}. Used to identify significant changes.
         */
        @Nullable
        private NetworkCapabilities lastCapabilities;

        /**
         * Whether the active network was metered at the last notification.
         */
        private boolean lastActiveAndMetered;

        private void notifyListeners(final boolean previouslyActiveAndMetered, final boolean newActiveAndMetered) {
            // Each listener gets a fresh connectivity check, so listeners may see different
            // connected values if the state changes during the loop.
            for (final NetworkListener listener : listeners) {
                listener.onNetworkChanged(isNetworkConnected(), previouslyActiveAndMetered, newActiveAndMetered);
            }
        }

        @Override
        public void onAvailable(Network network) {
            Timber.d("onAvailable called with: network = [%s]", network);
            this.updateCapabilities(network);
        }

        @Override
        public void onLosing(@NonNull final Network network, final int maxMsToLive) {
            // Only logged; listeners hear about the loss through onLost.
            super.onLosing(network, maxMsToLive);
            Timber.d("onLosing(): network = [%s] maxMsToLive = [%s]", network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            Timber.d("onLost(): network = [%s]", network);
            // A lost network usually yields no capabilities, so listeners are notified directly.
            final boolean previouslyActiveAndMetered = this.lastActiveAndMetered;
            // The metered state is read from whatever network is active now, not from the lost
            // one; lastCapabilities is left unchanged here.
            final boolean activeAndMetered = isNetworkMetered();
            this.lastActiveAndMetered = activeAndMetered;
            NetworkMonitor2.this.handler.post(() -> this.notifyListeners(previouslyActiveAndMetered, activeAndMetered));
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // Only transport or metered changes count; the capabilities handed in are used only
            // for comparison, and updateCapabilities reads them again from the manager.
            if (this.isSignificantChange(networkCapabilities)) {
                Timber.d("onCapabilitiesChanged significantly: network = [%s], capabilities = [%s]", network, networkCapabilities);
                this.updateCapabilities(network);
            }
        }

        private boolean isSignificantChange(@NonNull final NetworkCapabilities capabilities) {
            // A null snapshot counts as significant and also short-circuits before the two
            // helpers, which dereference lastCapabilities.
            return (this.lastCapabilities == null) || this.isTransportChanged(capabilities) || this.isMeteredChanged(capabilities);
        }

        private boolean isMeteredChanged(@NonNull final NetworkCapabilities capabilities) {
            return this.lastCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) !=
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }

        private boolean isTransportChanged(@NonNull final NetworkCapabilities capabilities) {
            // Compares only Wi-Fi, cellular and Bluetooth; for example, moving from Wi-Fi to
            // cellular flips both the Wi-Fi and cellular flags and counts as a change.
            return this.lastCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    this.lastCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) != capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    this.lastCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) != capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        }

        /**
         * Reads the current capabilities of the network and notifies all registered {@link NetworkListener}s.
         *
         * @param network The network whose capabilities are read.
         */
        private void updateCapabilities(@Nullable final Network network) {
            // Does nothing when the network or manager is missing, or when the manager has no
            // capabilities for that network.
            final ConnectivityManager manager = getConnectivityManager();

            if ((network != null) && (manager != null)) {
                final NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    this.notifyIfChanged(capabilities);
                }
            }
        }

        // Always posts a notification, whether or not the metered state changed; listeners compare
        // the two values themselves, for example previous true and new false after switching to
        // Wi-Fi.
        private void notifyIfChanged(@NonNull final NetworkCapabilities capabilities) {
            final boolean previouslyActiveAndMetered = this.lastActiveAndMetered;
            final boolean activeAndMetered = isNetworkMetered();
            this.lastActiveAndMetered = activeAndMetered;

            // Later significance checks compare against this snapshot.
            this.lastCapabilities = capabilities;

            // The values are captured before posting, so listeners get the state as of this event
            // even if another event is handled first.
            NetworkMonitor2.this.handler.post(() -> this.notifyListeners(previouslyActiveAndMetered, activeAndMetered));
        }
    };
}
