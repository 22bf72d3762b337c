/*
 * Static field setters that a Dagger MembersInjector uses to fill each injected field of
 * PlaybackMediaService. Each method writes one public field directly, and the service's onCreate
 * dereferences several of those fields, so injection has to complete before that call.
 */
package media.session;

import com.google.android.exoplayer2.upstream.DataSource;

import app.consent.ConsentController;
import app.data.PlayerViewController;
import app.data.PlaybackController;
import app.data.PreferenceStore;
import app.notification.NotificationManager2;

import dagger.MembersInjector;

import network.NetworkMonitor2;

/**
 * Declared abstract with no instance members, so its static setters are what callers use.
 */
public abstract class PlaybackServiceInjector implements MembersInjector<PlaybackMediaService> {

    /**
     * Each setter overwrites the field unconditionally, with no null check, and may be called in
     * any order.
     */
    public static void injectConnectivityHelper(PlaybackMediaService service, NetworkMonitor2 connectivityHelper) {
        service.mConnectivityHelper = connectivityHelper;
    }

    public static void injectNotificationManager(PlaybackMediaService service, NotificationManager2 notificationManager) {
        service.mNotificationManager = notificationManager;
    }

    public static void injectPlayerRepo(PlaybackMediaService service, PlaybackController playerRepo) {
        service.mPlayerRepo = playerRepo;
    }

    public static void injectPlaylistRepo(PlaybackMediaService service, PlayerViewController playlistRepo) {
        service.mPlaylistRepo = playlistRepo;
    }

    public static void injectPreferences(PlaybackMediaService service, PreferenceStore preferences) {
        service.mPreferences = preferences;
    }

    public static void injectFactory(PlaybackMediaService service, DataSource.Factory factory) {
        service.mFactory = factory;
    }

    public static void injectConsentController(PlaybackMediaService service, ConsentController consentController) {
        service.mConsentController = consentController;
    }
}
