/*
 * Dagger member injection for SettingsFragment: each static method stores one dependency in a
 * fragment field, and that field stays null until its method has run.
 */
package app.settings;

import app.consent.ConsentController;
import app.download.DownloadQueue;
import app.prompt.ReviewController;
import app.viewmodel.PlayerViewModel;
import dagger.MembersInjector;
import network.NetworkMonitor2;

public abstract class SettingsFragmentInjector implements MembersInjector {
    /**
     * The DownloadQueue is stored in the field named mDownloadController.
     */
    public static void injectDownloadQueue(SettingsFragment instance, DownloadQueue downloadQueue) {
        instance.mDownloadController = downloadQueue;
    }

    public static void injectReviewController(SettingsFragment instance, ReviewController reviewController) {
        instance.mReviewController = reviewController;
    }

    public static void injectConsentController(SettingsFragment instance, ConsentController consentController) {
        instance.mConsentController = consentController;
    }

    /**
     * The NetworkMonitor2 is stored in the field named mConnectivityHelper.
     */
    public static void injectConnectivityHelper(SettingsFragment instance, NetworkMonitor2 connectivityHelper) {
        instance.mConnectivityHelper = connectivityHelper;
    }

    public static void injectPlayerViewModel(SettingsFragment instance, PlayerViewModel playerViewModel) {
        instance.mPlayerViewModel = playerViewModel;
    }
}
