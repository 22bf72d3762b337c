/*
 * Bridges the player screen to the playback controller and the player view controller, mostly
 * passing their LiveData through, and runs a sleep timer of its own. The timer is a CountDownTimer
 * that sets sleepTimerRemaining every second; when it runs out, or is cancelled with fallAsleep,
 * the view model connects a PlaybackHandler to AppPlaybackService and stops playback through the
 * transport controls. The timer's active flag is kept both in a field and in the preference store.
 * A local queue and title are held separately from the controller's queue.
 */
package app.viewmodel;

import android.app.Application;
import android.content.ComponentName;
import android.os.CountDownTimer;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.ViewGroup;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.tracking.CrashReporter;

import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.player.playback.PlaybackHandler;

import logging.Logger2;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerViewModel extends AndroidViewModel {
    private static final String logTag = "m";
    private final PlaybackController mediaRepository;
    private final PlayerViewController playerRepository;
    private final PreferenceStore playerSettings;
    /**
     * Holds remaining milliseconds while counting, -1 after the timer stopped playback and 0 after
     * a cancel without stopping; it has no value until a timer is started.
     */
    private final MutableLiveData sleepTimerRemaining = new MutableLiveData();
    /**
     * Kept after a cancel or finish so resumeSleepTimer can start it again.
     */
    private CountDownTimer sleepTimer;
    /**
     * Set only through setQueue and cleared by clearQueue; getQueue returns this, not the
     * controller's queue.
     */
    private List queue;
    private String queueTitle;
    private boolean sleepTimerActive;

    public PlayerViewModel(
            Application application,
            PlaybackController mediaRepository,
            PlayerViewController playerRepository,
            PreferenceStore playerSettings
    ) {
        super(application);
        Logger2.tag(logTag).log("PlayerViewModel:init");
        this.mediaRepository = mediaRepository;
        this.playerRepository = playerRepository;
        this.playerSettings = playerSettings;
    }

    /**
     * Receives the media controller from the PlaybackHandler; when the controller or its transport
     * controls are missing, playback is not stopped and the failure is only logged to the crash
     * reporter.
     */
    private void stopTransport(MediaControllerCompat controllerCompat) {
        if (controllerCompat != null && controllerCompat.getTransportControls() != null) {
            controllerCompat.getTransportControls().stop();
        } else {
            CrashReporter.log("Unable to stop sleeptimer");
        }

    }

    /**
     * A new handler is created and connected on each call, with stopTransport as the callback that
     * receives the controller.
     */
    private void connectAndStopPlayback() {
        (new PlaybackHandler(this.getApplication(), new ComponentName(this.getApplication(), AppPlaybackService.class), this::stopTransport)).connect();
    }

    /**
     * Keeps the field and the stored setting in step.
     */
    private void updateSleepTimerActive(boolean isActive) {
        this.sleepTimerActive = isActive;
        this.playerSettings.setSleepTimerActive(isActive);
    }

    public void markPremiumHandled() {
        this.mediaRepository.setPremiumStateHandled();
    }

    public void setQueue(List queue) {
        this.queue = queue;
    }

    public void setQueueTitle(String queueTitle) {
        this.queueTitle = queueTitle;
    }

    /**
     * CountDownTimer.start counts down from the full original duration, so this restarts the timer
     * rather than continuing from where it was cancelled.
     */
    public void resumeSleepTimer() {
        if (this.sleepTimer != null) {
            this.sleepTimer.start();
            this.updateSleepTimerActive(true);
        }

    }

    public void cancelSleepTimer(boolean fallAsleep) {
        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
        }

        // Only an active timer changes state, so cancelling an inactive one posts nothing.
        // postValue delivers asynchronously, so an observer may still see one more tick value
        // first.
        if (this.sleepTimerActive) {
            this.updateSleepTimerActive(false);
            if (fallAsleep) {
                this.sleepTimerRemaining.postValue(-1L);
                this.connectAndStopPlayback();
            } else {
                this.sleepTimerRemaining.postValue(0L);
            }
        }

    }

    public void clearQueue() {
        this.queue = null;
        this.queueTitle = null;
    }

    public MediaSessionCompat.QueueItem getActiveQueueItem() {
        return this.mediaRepository.getActiveItem();
    }

    public LiveData getDurationLiveData() {
        return this.mediaRepository.getDurationUpdates();
    }

    public MediaSessionCompat.QueueItem getQueueItem(MediaIdentifier id) {
        return this.mediaRepository.getQueueItem(id);
    }

    public LiveData getPlaybackSpeed(MediaIdentifier mediaId) {
        return this.playerRepository.getPlaybackSpeed(mediaId);
    }

    public LiveData getPlaybackStateUpdates() {
        return this.mediaRepository.getPlaybackStateUpdates();
    }

    public LiveData getPlayerAdStateUpdates() {
        return this.playerRepository.getPlayerAdStateUpdates();
    }

    public ViewGroup getPlayerViewContainer() {
        return this.playerRepository.getPlayerViewContainer();
    }

    /**
     * Comes from the controller, whereas getCurrentQueueTitle returns the locally held title.
     */
    public String getQueueTitle() {
        return this.mediaRepository.getQueueTitle();
    }

    public LiveData getPositionUpdates() {
        return this.mediaRepository.getPositionUpdates();
    }

    public LiveData getQueueUpdates() {
        return this.mediaRepository.getQueueUpdates();
    }

    public List getQueue() {
        return this.queue;
    }

    public String getCurrentQueueTitle() {
        return this.queueTitle;
    }

    public boolean isSleepTimerActive() {
        return this.sleepTimerActive;
    }

    public LiveData getSleepTimerRemaining() {
        return this.sleepTimerRemaining;
    }

    public LiveData getInStreamMetadataUpdates() {
        return this.mediaRepository.getInStreamMetadataUpdates();
    }

    public void setPlaybackSpeed(String mediaId, float speed) {
        this.playerRepository.savePlaybackSpeed(mediaId, speed);
    }

    public void startSleepTimer(int minutes, boolean active) {
        // Cancels any earlier timer so only one counts down at a time.
        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
        }

        // Seeds the full duration before the first tick, e.g. 15 minutes gives 900000 ms; setValue
        // requires the main thread.
        this.sleepTimerRemaining.setValue(TimeUnit.MINUTES.toMillis((long) minutes));
        // Ticks every 1000 ms with the milliseconds left; on finish it marks the timer inactive,
        // sets -1 and stops playback.
        this.sleepTimer = (new CountDownTimer(TimeUnit.MINUTES.toMillis((long) minutes), TimeUnit.SECONDS.toMillis(1L)) {
            public void onTick(long millisUntilFinished) {
                sleepTimerRemaining.setValue(millisUntilFinished);
            }

            public void onFinish() {
                updateSleepTimerActive(false);
                sleepTimerRemaining.setValue(-1L);
                connectAndStopPlayback();
            }
        });
        // With active false the timer is created but not started, so a later resumeSleepTimer runs
        // it.
        if (active) {
            this.sleepTimer.start();
            this.updateSleepTimerActive(true);
        } else {
            this.updateSleepTimerActive(false);
        }

    }

    public void setPlayerViewContainer(ViewGroup playerViewContainer) {
        this.playerRepository.setPlayerViewContainer(playerViewContainer);
    }

    /**
     * Ends a running player ad: the ad state goes back to NONE and the ad view container is let go.
     */
    public void destroyAd() {
        this.playerRepository.setPlayerAdState(PlayerViewController.PlayerState.NONE);
        this.playerRepository.setPlayerViewContainer(null);
    }
}
