/*
 * Runs a sleep timer. Enabling it publishes the active flag and the chosen duration, records in
 * preferences that the timer was used, and starts a one-second countdown whose remaining seconds
 * are published too. When the countdown ends, a stop command goes to the music service if playback
 * is active, and the timer disables itself. State is held in three BehaviorSubjects, so a new
 * subscriber gets the current value at once. Only one countdown runs at a time, since starting a
 * new one cancels the previous.
 */
package de.calteto.android.content;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.service.playback.MusicService;
import de.calteto.player.Prefs;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class SleepTimerProvider {

    private static final String TAG = SleepTimerProvider.class.getSimpleName();

    private static final long ZERO = 0;

    private final BehaviorSubject<Boolean> mIsSleepTimerActive;
    private final BehaviorSubject<Long> mInitialTimerDurationSec;
    private final BehaviorSubject<Long> mSleepTimerRemaining;
    private final Context mAppContext;

    /**
     * The running countdown; replaced on every start and unsubscribed on disable.
     */
    private Subscription mFireTimerSubscription;
    private final Prefs mPrefs;

    public SleepTimerProvider(Context appContext, Prefs prefs) {
        mPrefs = prefs;
        mAppContext = appContext;
        mIsSleepTimerActive = BehaviorSubject.create(false);
        mInitialTimerDurationSec = BehaviorSubject.create(ZERO);
        mSleepTimerRemaining = BehaviorSubject.create(ZERO);
    }

    /**
     * onBackpressureLatest lets a slow consumer skip to the newest value instead of buffering
     * every tick.
     */
    public Observable<Long> getSleepTimerCountdown() {
        return mSleepTimerRemaining.onBackpressureLatest();
    }

    public Observable<Boolean> isSleepTimerEnabled() {
        return mIsSleepTimerActive.onBackpressureLatest();
    }

    public Observable<Long> getInitialSleepTimerDuration() {
        return mInitialTimerDurationSec.onBackpressureLatest();
    }

    /**
     * Calling this while a timer runs restarts the countdown with the new duration.
     */
    public void enableTimer(long seconds) {

        Timber.tag(TAG).d("Enable sleep timer. ETA: " + seconds + "s");

        mIsSleepTimerActive.onNext(true);
        mInitialTimerDurationSec.onNext(seconds);

        storeSleeptimerUsed();

        startTimer(seconds);
    }

    /**
     * Writes the preference only once; later calls just read it.
     */
    private void storeSleeptimerUsed() {
        if (!mPrefs.isSleeptimerUsed()) {
            mPrefs.storeSleeptimerUsed();
        }
    }

    /**
     * Cancels the countdown without touching playback; the remaining-seconds subject keeps its
     * last value.
     */
    public void disableTimer() {
        Timber.tag(TAG).d("Disable sleep timer.");

        mIsSleepTimerActive.onNext(false);
        mInitialTimerDurationSec.onNext(ZERO);
        RxUtils.safeUnsubscribe(mFireTimerSubscription);
    }

    /**
     * interval and timed take use RxJava's computation scheduler by default, so the callbacks
     * below, stopPlayback included, run off the main thread.
     */
    private void startTimer(long seconds) {
        RxUtils.safeUnsubscribe(mFireTimerSubscription);

        mFireTimerSubscription = createSleepTimer(seconds)
                .onBackpressureLatest()
                .onBackpressureBuffer()
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        stopPlayback();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.tag(TAG).w(e, "Error in fire timer subscription");
                    }

                    @Override
                    public void onNext(final Long secondsRemaining) {
                        mSleepTimerRemaining.onNext(secondsRemaining);
                    }
                });
    }

    /**
     * The stop command is sent only when a playback state can be read and counts as active, while
     * disableTimer runs in every case. From Oreo on, the service is started as a foreground
     * service because background service starts are restricted there.
     */
    private void stopPlayback() {
        Intent stopCommand = new Intent(mAppContext, MusicService.class);
        stopCommand.setAction("de.calteto.android.ACTION_CMD");
        stopCommand.putExtra("CMD_NAME", "CMD_STOP");

        PlaybackStateCompat state = getPlaybackState();
        if (state != null && StreamUtils.isActive(state)) {
            if (DeviceUtils.isOreoOrAbove()) {
                Timber.tag(TAG).w("startForegroundService");
                mAppContext.startForegroundService(stopCommand);
            } else {
                mAppContext.startService(stopCommand);
            }
        }

        disableTimer();
    }

    @Nullable
    private PlaybackStateCompat getPlaybackState() {
        PlaybackStateCompat state = null;
        try {
            // Building the controller from the service's session token can throw RemoteException;
            // null is then returned and no stop command is sent.
            MediaControllerCompat mediaController = new MediaControllerCompat(mAppContext, MusicService.getMediaSessionToken());
            state = mediaController.getPlaybackState();
        } catch (RemoteException e) {
            Timber.tag(TAG).e(e, "Media session not accessible");
        }
        return state;
    }

    /**
     * Maps elapsed ticks to remaining seconds and completes when the time window closes. For
     * seconds = 3 the ticks at 1 s and 2 s carry 0 and 1 and are emitted as 3 and 2, and the
     * stream completes at about 3 s; for seconds = 0 it completes at once without a tick.
     */
    private static Observable<Long> createSleepTimer(final long seconds) {
        Timber.tag(TAG).d("Creating sleep timer to " + seconds + " seconds");

        return Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .take(seconds, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(final Long elapsedSeconds) {
                        return seconds - elapsedSeconds;
                    }
                })
                .onBackpressureLatest();
    }
}
