/*
 * Static injectors that write a network monitor and a preference store straight into a
 * MitaVexFragment's fields.
 */
package mitavex;

import app.data.PreferenceStore;

import dagger.MembersInjector;

import network.NetworkMonitor2;

public abstract class PlayerInjector implements MembersInjector {
    /**
     * The monitor is stored in connectivityHelper, whatever the method name says.
     */
    public static void injectTracker(MitaVexFragment mitaVexFragment, NetworkMonitor2 networkMonitor2) {
        mitaVexFragment.connectivityHelper = networkMonitor2;
    }

    public static void injectAppState(MitaVexFragment mitaVexFragment, PreferenceStore preferenceStore) {
        mitaVexFragment.preferences = preferenceStore;
    }
}
