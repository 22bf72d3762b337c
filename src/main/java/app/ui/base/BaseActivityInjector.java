/*
 * Static setters that write the injected consent controller and network monitor straight into
 * BaseActivity's fields; both must run before its getters, which throw while a field is unset.
 */
package app.ui.base;

import network.NetworkMonitor2;

import app.consent.ConsentController;

import dagger.MembersInjector;

public abstract class BaseActivityInjector implements MembersInjector {
    public static void injectConsentController(BaseActivity baseActivity, ConsentController consentController) {
        baseActivity.consentController = consentController;
    }

    public static void injectConnectivityHelper(BaseActivity baseActivity, NetworkMonitor2 networkMonitor2) {
        baseActivity.connectivityHelper = networkMonitor2;
    }
}
