package alarm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;


import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.data.Resource;

import app.image.DebugStrings;
import app.instrument.Analytics;
import logging.Logger2;
import app.media.session.AppIds;
import app.notification.ChannelType;
import app.notification.NotificationManager2;
import app.resources.ResourceIds;
import app.tracking.CrashReporter;
import app.ui.base.MainActivity;
import app.util.LiveDataObserverKt;
import app.util.ResourceStatusUtils;
import app.validation.PlayableValidationResult;
import app.validation.PlayableValidator;
import app.viewmodel.AlarmClockViewModel;

import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.player.playback.PlaybackHandler;

import java.util.Objects;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Helper class capable of playing alarms when the alarm time is reached.
 * <p/>
 * This has two playback modes, online and offline alarms.
 * If the online alarm cannot be played, the offline alarm is used instead.
 */
public class AlarmPlayer implements AlarmController {
    private static final String TAG = "f";

    // Context provided by owner
    private final Context context;

    /**
     * Besides notifications, isAlarmAllowed on this object decides whether the online or offline
     * path may run.
     */
    private final NotificationManager2 audioController;

    // Utility fields
    final Set<AlarmListener> listeners = new HashSet<>();

    private final PlayableRepository2 playableRepository;

    // OS related fields
    private Ringtone ringtone;

    // Handler and task for the delayed stop of the current offline alarm
    private Handler offlineStopHandler;

    private final Runnable offlineStopRunnable = this::stopOfflineAlarm;

    /**
     * Set on each requestAudioFocus call and never cleared, so releaseAudioFocus always passes the
     * latest request.
     */
    private AudioFocusRequestCompat audioFocusRequest;

    private final PreferenceStore appConfig;

    private final AlarmClockViewModel alarmStore;

    public AlarmPlayer( Context context,
                      PreferenceStore appConfig,
                      PlayableRepository2 playableRepository,
                      AlarmClockViewModel alarmClockViewModel,
                       NotificationManager2 audioController )
    {
        this.context = context;
        this.appConfig = appConfig;
        this.alarmStore = alarmClockViewModel;
        this.audioController = audioController;
        this.playableRepository = playableRepository;
    }

    /**
     * Does nothing until the first requestAudioFocus call has set the request.
     */
    private void releaseAudioFocus() {
        if (audioFocusRequest != null) {
            AudioManagerCompat.abandonAudioFocusRequest(
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                    audioFocusRequest);
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
     * Android 12 requires each PendingIntent to state its mutability, hence FLAG_IMMUTABLE.
     */
    private PendingIntent createStopActivityIntent() {

        Intent stopIntent = new Intent(context, MainActivity.class);
        stopIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        stopIntent.setAction("de.calteto.android.ACTION_STOP_ALARM");

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // With FLAG_UPDATE_CURRENT, a later call reuses the matching PendingIntent for request
        // code 1 and replaces its extras instead of making another.
        return PendingIntent.getActivity(
                context,
                1,
                stopIntent,
                pendingIntentFlags);
    }

    /**
     * Same action string as createStopActivityIntent, but sent as a broadcast to AlarmReceiver
     * with request code 2.
     */
    private PendingIntent createStopReceiverIntent() {

        Intent stopIntent = new Intent(context, AlarmReceiver.class);
        stopIntent.setAction("de.calteto.android.ACTION_STOP_ALARM");
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(
                context,
                2,
                stopIntent,
                pendingIntentFlags);
    }

    /**
     * Runs on both the online and offline start paths before any playback begins.
     */
    private void disableHandledAlarm() {
        Logger2.tag(TAG).verbose("disableHandledAlarm called");
        alarmStore.saveInactiveIfNotRepeating();
    }


    /**
     * Listeners get onOfflineStart even when no ringtone could be created. The 10-minute stop is
     * posted to the calling thread's Looper, so a thread without one throws NullPointerException;
     * stopOfflineAlarm cancels the posted stop.
     */
    private void playOfflineRingtoneLoop() {
        playOfflineRingtone();
        Logger2.tag(TAG).debug("doStartOfflineAlarm playing ringtone: [%s]", DebugStrings.ringtoneToString(ringtone));
        //
        // Notify listeners about offline start
        //
        for (AlarmListener alarmListener : listeners) {
            alarmListener.onOfflineStart();
        }
        // Stop the ringtone alarm after 10 mins.
        //
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        offlineStopHandler = handler;
        handler.postDelayed(
                offlineStopRunnable,
                TimeUnit.MINUTES.toMillis(10));
    }

    private void matchAlarmVolume() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Convert the active alarm stream volume to an equivalent stream volume for the music stream.
            int alarmCurrent = am.getStreamVolume(AudioManager.STREAM_ALARM);
            int alarmMax = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            int musicMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Multiply before dividing to keep the integer result: alarm volume 5 of 7 with a
            // music max of 15 gives 75 / 7 = 10.
            int musicNewVolume = musicMax * alarmCurrent / alarmMax;
            // Flag 0 changes the volume without showing the system volume UI.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, musicNewVolume, 0);
        }
    }

    /**
     * Focus is requested before the ringtone is created, so focus is held even when creation
     * fails.
     */
    private void playOfflineRingtone() {
        // Request audio focus before starting the ringtone
        requestAudioFocus();
        Uri alarmNoticeUri = getAlarmRingtoneUri();
        ringtone = RingtoneManager.getRingtone(context, alarmNoticeUri);

        // ringtone stays null here, so a later startOfflineAlarm call shows the notification again
        // and retries.
        if (ringtone == null) {
            // Catastrophic failure - just return, no playing Ringtone
            Logger2.tag(TAG).error("Unable to start alarm ringtone, user must have very weird sound system settings");
            return;
        }
        // USAGE_ALARM plays on the alarm stream, so the ringtone follows the alarm volume rather
        // than the media volume.
        ringtone.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
        );
        ringtone.play();
    }

    /**
     * One callback per online attempt; its playing flag lets STATE_ERROR fall back to offline only
     * before playback has ever started.
     */
    private MediaControllerCompat.Callback createPlaybackCallback(final MediaControllerCompat controller) {
        return new MediaControllerCompat.Callback() {
            private boolean playing = false;

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    Logger2.info("Online alarm playback state playing");
                    // After PLAYING the callback unregisters itself, so listeners get
                    // onOnlineStart at most once per attempt.
                    playing = true;

                    //
                    // Forget controller
                    //
                    controller.unregisterCallback(this);
                    //
                    // Notify listeners we have a PLAYING state
                    //
                    for (AlarmListener alarmListener : listeners) {
                        alarmListener.onOnlineStart();
                    }
                }
                else if (!playing && state.getState() == PlaybackStateCompat.STATE_ERROR) {
                    // Online playback failed before it ever played, fall back to the offline alarm
                    Logger2.warn("Online alarm playback state error -> switching to offline");
                    // Stops the online session first so it cannot play alongside the ringtone. The
                    // callback stays registered, so a further ERROR calls startOfflineAlarm again.
                    controller.getTransportControls().stop();
                    startOfflineAlarm();
                }
            }
        };
    }

    /**
     * Condition for observeOnceWhen; any status other than LOADING passes.
     */
    private static Boolean isNotLoading(final Resource<Playable> playableResource) {
        return playableResource.getStatus() != Resource.Status.LOADING;
    }

    private Uri getAlarmRingtoneUri() {
        Uri alarmNoticeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back from the alarm sound to the phone ringtone to the notification sound; the
        // result is null only if all three are missing.
        if (alarmNoticeUri == null) {
            Logger2.tag(TAG).debug("No Alarm Ringtone found, using phone ringer");
            alarmNoticeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmNoticeUri == null) {
                Logger2.tag(TAG).debug("No Phone Ringtone found, using notification ringer");
                alarmNoticeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }
        return alarmNoticeUri;
    }

    /**
     * Ready data goes to online playback and any other non-loading status goes to the offline
     * alarm.
     */
    private Unit onPlayableFetched(final MediaControllerCompat controller, Resource<Playable> res) {
        if (ResourceStatusUtils.isDataReady(res)) {
            // Throws NullPointerException if a ready resource carries no data.
            Objects.requireNonNull(res.getData());
            final Playable playable = res.getData();
            playPlayable(playable, controller);
        } else {
            startOfflineAlarm();
        }

        return null;
    }

    private void playPlayable(final Playable playable,
                                        final MediaControllerCompat controller) {

        final PlayableValidationResult valRes = PlayableValidator.PlayableValidatorInstance.validate(
                        appConfig.isDebugMode(),
                        playable);
        // Any result other than VALID falls back to the offline alarm; a subscription shortfall is
        // also reported to Analytics first.
        if (valRes != PlayableValidationResult.VALID) {
            if (valRes == PlayableValidationResult.SUBSCRIPTION_NOT_SUFFICIENT) {
                Analytics.handleSubscriptionNotSufficient(context, false);
            }
            startOfflineAlarm();
        }
        else {
            //
            // Do online alarm
            //
            MediaControllerCompat.TransportControls controls = controller.getTransportControls();
            controls.prepareFromMediaId(context.getString(ResourceIds.alarm_media_id), null);
            MediaDescriptionCompat descriptionToSend = MediaBuilderCore
                    .toStationDescription(playable, false)
                    .getDescription();
            // Requires the description to carry an extras bundle; a missing one throws
            // NullPointerException instead of queueing an unflagged item.
            Objects.requireNonNull(descriptionToSend.getExtras()).putBoolean("BUNDLE_KEY_IS_ALARM", true);
            controller.addQueueItem(descriptionToSend);
            // The music volume is set before skipToQueueItem, so whatever that call starts plays
            // at the matched level.
            matchAlarmVolume();
            controls.skipToQueueItem(AppIds.getIdentifierHash(playable.getMediaIdentifier()));
        }
    }

    private void onMediaControllerReady(String mediaId,
                                                  MediaControllerCompat controller) {
        startOnlineAlarmPlayback(controller, mediaId);
    }

    /**
     * Transient and duckable losses also stop the alarm completely rather than pausing or lowering
     * it; gains are ignored.
     */
    private void onAudioFocusChange(int child) {
        switch (child) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                stopOfflineAlarm();
        }
    }

    private void startOnlineAlarmPlayback(MediaControllerCompat controller,
                                                    String mediaId) {
        // A null controller means the connection failed, so the offline alarm takes over.
        if (controller == null) {
            Logger2.tag(TAG).info("MediaController connection failed, starting offline alarm");
            startOfflineAlarm();
            return;
        }
        Logger2.tag(TAG).verbose("MediaController connected, starting alarm for [%s]", mediaId);
        // Fetch the station and start playback once it is no longer loading
        controller.registerCallback(createPlaybackCallback(controller));
        // The playback callback was registered before this fetch, so states from the playback it
        // triggers are not missed.
        LiveDataObserverKt.observeOnceWhen(playableRepository.fetchFullPlayable(new PlayableIdentifier(mediaId, PlayableType.STATION)),
                (Function1<Resource<Playable>, Boolean>) AlarmPlayer::isNotLoading,
                (Function1<Resource<Playable>, Unit>) playableResource -> AlarmPlayer.this.onPlayableFetched(controller, playableResource));
    }

    /**
     * Builds a new request on every call and replaces the field, so an earlier request can no
     * longer be released. AUDIOFOCUS_GAIN asks for focus of unbounded length.
     */
    private void requestAudioFocus() {
        audioFocusRequest = new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this::onAudioFocusChange)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_ALARM)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .setFlags(AudioAttributesCompat.FLAG_AUDIBILITY_ENFORCED)
                        .build())
                .build();
        AudioManagerCompat.requestAudioFocus(
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                audioFocusRequest);
    }

    /**
     * Adds the given listener instance only.
     *
     * @param listener the listener to add
     */
    @Override
    public void addListener(final AlarmListener listener) {
        // Null is ignored and the HashSet keeps each instance once. Adding or removing during a
        // listener callback can throw ConcurrentModificationException, since notification iterates
        // this set.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the given listener instance.
     *
     * @param listener the listener to remove
     */
    @Override
    public void removeListener(final AlarmListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Starts the offline alarm mode. This is called when the online alarm cannot be played.
     */
    public void startOfflineAlarm() {
        Logger2.tag(TAG).verbose("startOfflineAlarm called");
        // A do-not-disturb block is only logged; the ringtone still starts.
        if (!audioController.isAlarmAllowed(true)) {
            //
            // Report the do-not-disturb block, the alarm is still started
            //
            CrashReporter.log("DnD block, unable to wake user");
        }
        // Must disable the alarm, otherwise it CAN go into wild loop
        disableHandledAlarm();
        // A non-null ringtone means an offline alarm is already sounding, so repeated calls
        // neither re-notify nor restart it.
        if (ringtone == null) {
            PendingIntent intent = createStopActivityIntent();
            PendingIntent receiverIntent = createStopReceiverIntent();
            audioController.showAlarmNotification(
                    intent,
                    receiverIntent);
            playOfflineRingtoneLoop();
        }
    }

    /**
     * Starts the online alarm mode.
     * Note: If the station cannot be played, then an offline alarm will be started automatically.
     *
     * @param mediaId ID of the selected station
     */
    public void startOnlineAlarm(final String mediaId) {
        Logger2.tag(TAG).verbose("startOnlineAlarm called with: mediaId = [%s]", mediaId);
        // When online playback is not allowed, the offline path runs instead and calls
        // disableHandledAlarm itself, so this returns before the call below.
        if (!audioController.isAlarmAllowed(false)) {
            //
            // Online playback is not allowed, fall back to the offline alarm
            //
            startOfflineAlarm();
            return;
        }
        // Must disable the alarm, otherwise it CAN go into wild loop
        disableHandledAlarm();
        // Connect to controller for that service
        new PlaybackHandler(
                context,
                new ComponentName(context, AppPlaybackService.class),
                controller -> AlarmPlayer.this.onMediaControllerReady(mediaId, controller))
                .connect();

    }

    @Override
    public void stopAlarm() {
        stopOfflineAlarm();
    }

    /**
     * Stops any running offline alarm
     */
    public void stopOfflineAlarm() {
        Logger2.tag(TAG).verbose("stopOfflineAlarm called, mRingtone = [%s]", DebugStrings.ringtoneToString(ringtone));
        // Releases focus first and nulls ringtone so startOfflineAlarm can sound again; repeated
        // calls only release focus and cancel the notification again. Online playback is left
        // running.
        releaseAudioFocus();
        if (offlineStopHandler != null) {
            offlineStopHandler.removeCallbacks(offlineStopRunnable);
            offlineStopHandler = null;
        }
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        audioController.cancelNotification(ChannelType.ALARM);

    }


    /**
     * onOnlineStart fires on the first PLAYING state of an attempt; onOfflineStart fires after the
     * ringtone attempt, even if that attempt failed.
     */
    public interface AlarmListener {
        void onOnlineStart();

        void onOfflineStart();
    }

}
