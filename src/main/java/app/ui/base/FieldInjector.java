/*
 * Static setters that write injected dependencies straight into MainActivity's fields, one field
 * per method. Method names do not tell which field is set; the parameter type and the assigned
 * field do, for example injectDownloader stores an AlarmPlayer in mAlarmController and
 * injectRouter stores the PreferenceStore in preferences. None of them checks for null, so a null
 * argument is stored as is.
 */
package app.ui.base;

import app.consent.ConsentController;
import app.data.HighlightRepository;
import app.data.PreferenceStore;
import app.deeplink.DeepLinkHandler;
import download.DownloadController;
import app.prompt.ReviewController;
import app.ui.util.DeviceVolume;
import app.ui.util.MemoryMonitor;
import app.viewmodel.EpisodeViewModel;
import app.viewmodel.PlayerViewModel;

import alarm.AlarmPlayer;

import app.events.EventReceiver;

import network.NetworkMonitor2;

import java.util.concurrent.Executor;

import dagger.MembersInjector;

public abstract class FieldInjector implements MembersInjector {
    /**
     * Writes consentController on MainActivity, separate from the BaseActivityInjector setter of
     * the same name that takes a BaseActivity.
     */
    public static void injectConsentController(MainActivity mainActivity, ConsentController consentController) {
        mainActivity.consentController = consentController;
    }

    public static void injectExecutor(MainActivity mainActivity, Executor executor) {
        mainActivity.executor = executor;
    }

    public static void injectDispatcher(MainActivity mainActivity, HighlightRepository externalListRepository) {
        mainActivity.externalListRepository = externalListRepository;
    }

    public static void injectDownloader(MainActivity mainActivity, AlarmPlayer alarmPlayer) {
        mainActivity.mAlarmController = alarmPlayer;
    }

    public static void injectPlayerController(MainActivity mainActivity, DeviceVolume deviceVolume) {
        mainActivity.mAudioHelper = deviceVolume;
    }

    public static void injectConnectivityHelper(MainActivity mainActivity, NetworkMonitor2 networkMonitor2) {
        mainActivity.mConnectivityHelper = networkMonitor2;
    }

    public static void injectAnalytics(MainActivity mainActivity, DeepLinkHandler deepLinkHandler) {
        mainActivity.mDeepLinkController = deepLinkHandler;
    }

    public static void injectSettings(MainActivity mainActivity, DownloadController downloadQueue) {
        mainActivity.mDownloadController = downloadQueue;
    }

    public static void injectTracker(MainActivity mainActivity, EpisodeViewModel episodeViewModel) {
        mainActivity.mEpisodesViewModel = episodeViewModel;
    }

    public static void injectDataSource(MainActivity mainActivity, EventReceiver eventReceiver) {
        mainActivity.mEventReceiver = eventReceiver;
    }

    public static void injectImageLoader(MainActivity mainActivity, ReviewController reviewController) {
        mainActivity.mReviewController = reviewController;
    }

    public static void injectPlaybackController(MainActivity mainActivity, MemoryMonitor memoryMonitor) {
        mainActivity.memoryController = memoryMonitor;
    }

    public static void injectLinkHandler(MainActivity mainActivity, PlayerViewModel playerViewModel) {
        mainActivity.playerViewModel = playerViewModel;
    }

    public static void injectRouter(MainActivity mainActivity, PreferenceStore preferenceStore) {
        mainActivity.preferences = preferenceStore;
    }
}
