/*
 * Holds the four values handed to its constructor and returns them through package-private
 * getters, which the factory classes in this package call to supply each dependency. The firebase
 * app, settings, store and backup store come from fields. The perf config, remote config manager
 * and session manager are not stored; they are fetched from static accessors on every call.
 */
package app.perf.di;

import app.settings.SettingsSource;
import app.store.StoreProvider;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class PerfDependencies
{
    private final com.google.firebase.e_2 firebaseApp;
    private final SettingsSource settings;
    private final StoreProvider store;
    private final StoreProvider backupStore;

    public PerfDependencies( com.google.firebase.e_2 firebaseApp,
                           SettingsSource settings,
                           StoreProvider store,
                           StoreProvider backupStore )
    {
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        this.store = store;
        this.backupStore = backupStore;
    }

    com.google.firebase.perf.config.a_2 getPerfConfig() {
        return com.google.firebase.perf.config.a_2.g();
    }

    com.google.firebase.e_2 getFirebaseApp() {
        return firebaseApp;
    }

    SettingsSource getSettings() {
        return settings;
    }

    StoreProvider getStore() {
        return store;
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    StoreProvider getBackupStore() {
        return backupStore;
    }
}
