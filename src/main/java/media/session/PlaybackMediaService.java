/*
 * Runs media playback as an Android foreground service on top of a media session. onCreate builds
 * the player and a session callback, feeds that callback's metadata and playback-state LiveData
 * into the session, and registers a controller callback whose state changes flow into the playback
 * controller and then into updatePlaybackState, which drives the notification and foreground
 * status. startPlayback sends the service a start intent carrying the media description, and
 * onStartCommand reads it back, builds the notification and enters foreground. Network loss for
 * streams and audio-becoming-noisy broadcasts pause playback, and onDestroy tears down observers,
 * listeners, player and session in order.
 */
package media.session;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.upstream.DataSource;

import de.calteto.android.domain.consts.InterruptReason;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.player.playback.MediaSessionCallback;
import de.calteto.android.player.playback.RadioNetExoPlayer;

import app.consent.ConsentController;
import app.data.PlayerViewController;
import app.data.PlaybackController;
import app.data.PreferenceStore;
import app.instrument.Analytics;
import app.media.metadata.MediaDescriptionUtils;
import app.media.session.MediaStrings;
import app.media.session.PlaybackStateFactory;
import app.notification.ChannelType;
import app.notification.NotificationManager2;
import app.result.Answer;
import app.setup.AppInitializer;
import app.tracking.CrashReporter;
import app.util.DebugStrings;
import app.util.FeatureFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import logging.Logger2;

import network.NetworkMonitor2;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

/**
 * Subclasses supply the activity opened from the content intent, the concrete service class
 * targeted by start intents, and whether the session callback starts in foreground.
 */
public abstract class PlaybackMediaService extends MediaSessionService implements NetworkMonitor2.NetworkListener {

    private static final String TAG = "PlaybackMediaService";

    /**
     * Intent extra key under which startPlayback stores the MediaDescriptionCompat and
     * getMediaFromIntent reads it back; both sides depend on this one key.
     */
    private static final String BUNDLE_KEY_MEDIA = "de.calteto.android.BUNDLE_KEY_MEDIA";

    /**
     * Injected fields are public and non-final so the injector's static setters can assign them;
     * they are null until injection, and onCreate dereferences several of them, so injection has
     * to happen first.
     */
    @Inject
    public NetworkMonitor2 mConnectivityHelper;

    @Inject
    public NotificationManager2 mNotificationManager;

    @Inject
    public PlaybackController mPlayerRepo;

    @Inject
    public PlayerViewController mPlaylistRepo;

    @Inject
    public PreferenceStore mPreferences;

    @Inject
    public ConsentController mConsentController;

    @Inject
    public DataSource.Factory mFactory;

    /**
     * Set at the end of onCreate and null before that; onDestroy, onTaskRemoved and the noisy
     * receiver check it for null.
     */
    private MediaSessionCallback                     mPlayer;
    /**
     * Created with the service so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final MediaControllerCompat.Callback     mMediaControllerCallback  = new MediaControllerCallback();

    @Override
    public void onCreate() {
        super.onCreate();

        // The controller callback relays the session's own changes into the playback controller
        // and the notification.
        registerControllerCallback(mMediaControllerCallback);

        // The player is built from the injected data source factory, consent controller,
        // preferences and player-view controller.
        RadioNetExoPlayer exoPlayer = new RadioNetExoPlayer(this,
                                                            mFactory,
                                                            mConsentController,
                                                            mPreferences,
                                                            mPlaylistRepo);

        //Listen to connectivity changed events
        mConnectivityHelper.addListener(this);

        // shouldStartForeground() is read once here and passed as a value, so the session callback
        // keeps the answer given at creation.
        MediaSessionCallback mediaSessionCallback = new MediaSessionCallback(this,
                                                                             mPlaylistRepo,
                                                                             mPreferences,
                                                                             shouldStartForeground(),
                                                                             exoPlayer,
                                                                             mConnectivityHelper);

        //Observe metadata and playbackstate changes on the service level
        mediaSessionCallback.getItemStateData().observe(this, new LambdaObserver<MediaMetadataCompat>(metadata -> {
            // Observed with the service as lifecycle owner, so LiveData drops this observer by
            // itself when the service is destroyed; each emission becomes the session's metadata.
            setSessionMetadata(metadata);
            return Unit.INSTANCE;
        }));

        // observeForever has no lifecycle, so onDestroy must remove it; wrapping the
        // stateChangeObserver field rather than a fresh lambda lets onDestroy build an equal
        // LambdaObserver for removal.
        mediaSessionCallback.getPlaybackStateData().observeForever(new LambdaObserver<>(stateChangeObserver));

        // Assigned only after both observers are attached.
        mPlayer = mediaSessionCallback;

        // Hands the callback to the session so transport commands reach the player.
        setSessionCallback(mediaSessionCallback);

        // Billing results go to handlePurchaseResult, which interrupts playback on Answer.YES.
        AppInitializer.INSTANCE.observeBilling(this, result -> handlePurchaseResult(this, (Answer) result));
    }
    /**
     * Held in a field so the same function instance is wrapped both when observing and when
     * removing; LambdaObserver equality relies on that single instance.
     */
    private final Function1<PlaybackStateCompat, Unit> stateChangeObserver = new Function1<PlaybackStateCompat, Unit>() {
        @Override
        public Unit invoke(PlaybackStateCompat playbackStateCompat) {
            // Pushes each state emitted by the session callback into the media session.
            setSessionPlaybackState(playbackStateCompat);
            return Unit.INSTANCE;
        }
    };

    @Override
    public void onDestroy() {
        Logger2.INSTANCE.tag(TAG).debug("onDestroy called");
        getNotificationManager().clearNotification();

        if (mPlayer != null && mPlayer.getPlaybackStateData() != null) {
            // A new wrapper works for removal because LambdaObserver compares by the wrapped
            // stateChangeObserver function.
            mPlayer.getPlaybackStateData().removeObserver(new LambdaObserver<>(stateChangeObserver));
        }
        // Removed before the player is released, so onNetworkChanged can no longer pause a
        // released player.
        mConnectivityHelper.removeListener(this);

        if (mPlayer != null) {
            mPlayer.releasePlayer();
        }

        // Detaches the session callback so no further transport commands reach the released
        // player.
        clearSessionCallback();

        // Feeds the final session state through the controller callback by hand before it is
        // unregistered, so the playback controller and notification see it; a null state is
        // ignored there.
        mMediaControllerCallback.onPlaybackStateChanged(getPlaybackState2());

        unregisterControllerCallback(mMediaControllerCallback);

        // Tolerates a receiver that was never registered; see unregisterNoisyReceiver.
        unregisterNoisyReceiver();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips media handling, but MediaButtonReceiver below still receives the
        // call.
        if (intent != null) {
            handleStartIntent(intent);
        }
        // Media buttons (headset keys, the notification's actions) reach the session.
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Logger2.INSTANCE.tag(TAG).debug("onTaskRemoved with: rootIntent = [%s]", rootIntent);

        // When the task is removed, the player is stopped if it exists, then the ad state is reset
        // and the player view container reference is cleared.
        if (mPlayer != null) {
            mPlayer.onStop();
        }

        getPlaylistRepo().setPlayerAdState(PlayerViewController.PlayerState.NONE);
        getPlaylistRepo().setPlayerViewContainer(null);
    }

    /**
     * Activity launched by the fallback content intent; returning null means no content intent is
     * created.
     */
    protected abstract Class getActivityClass();

    /**
     * Concrete service class that startPlayback targets with its start intent.
     */
    protected abstract Class getServiceClass();

    /**
     * Read once in onCreate and passed to the session callback.
     */
    protected abstract boolean shouldStartForeground();

    /**
     * Maps a playback state to notification and foreground changes for the given media; media
     * without an identifier are ignored entirely.
     */
    protected void updatePlaybackState(@NonNull PlaybackStateCompat update, @NonNull MediaDescriptionCompat media) {

        MediaIdentifier toUpdate = MediaDescriptionUtils.getMediaIdentifier(media);
        if (toUpdate == null) {
            return;
        }

        // Example: PAUSED marks the notification not playing and leaves foreground while keeping
        // the notification; STOPPED goes through stopPlayback(true), which removes it and may stop
        // the service.
        switch (update.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Playing only refreshes the notification; entering foreground happens in
                // handleStartIntent when a start intent arrives.
                getNotificationManager().updateNotificationState(true, toUpdate);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                getNotificationManager().updateNotificationState(false, toUpdate);
                stopForegroundCompat( /* removeNotification */ false);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                stopPlayback(true);
                break;
            case PlaybackStateCompat.STATE_ERROR: {
                // Only a String message is logged; other CharSequence types, such as spanned text,
                // are passed as null.
                CharSequence errorMessage = update.getErrorMessage();
                Analytics.logPlaybackError(this,
                                           (int) update.getErrorCode(),
                                           errorMessage instanceof String ? (String) errorMessage : null,
                                           toUpdate,
                                           media.getMediaUri());
                break;
            }
            default:
                // Any other state, such as buffering or none, leaves notification and foreground
                // untouched.
                Logger2.INSTANCE.tag(TAG).debug("Ignored onServiceUpdatePlaybackState with state [%d] in the service", update.getState());
                break;
        }
    }

    /**
     * Only the notification is refreshed; the session's own metadata is set by the observer in
     * onCreate.
     */
    protected final void updateMediaMetadata(@NonNull MediaMetadataCompat update) {
        getNotificationManager().updateMetadata(update);
    }

    /**
     * On Android 13 and above the receiver is registered with RECEIVER_NOT_EXPORTED; older
     * versions use the two-argument overload, which has no such flag.
     */
    public final void registerNoisyReceiver() {
        if (FeatureFlags.isAtLeastTiramisu()) {
            registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    private void unregisterNoisyReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged so onDestroy can call this unconditionally.
        try {
            unregisterReceiver(mNoisyReceiver);
        }
        catch (IllegalArgumentException e) {
            Logger2.INSTANCE.tag(TAG).debug("Ignored IllegalArgumentException, receiver must have already been unregistered");
        }
    }

    @Override
    public void onNetworkChanged(boolean available, boolean active, boolean isMetered) {

        MediaSessionCompat.QueueItem currentItem = getPlayerRepo().getActiveItem();

        Logger2.INSTANCE.tag(TAG).debug("onNetworkChanged with: connected = [%s], currentItem = [%s]", available, currentItem);

        // Pauses only when the network is available but streaming is not possible, an active item
        // exists, it is not downloaded, and the player is playing; e.g. a streamed item is paused
        // and logged while a downloaded one keeps playing.
        if (available && (currentItem != null) && !getConnectivityHelper().isStreamPossible()) {
            MediaDescriptionCompat desc = currentItem.getDescription();

            if (desc != null && !MediaDescriptionUtils.isDownloaded(desc)) {
                // It is not a download, so we can't continue the playback from here
                if (mPlayer.isPlaying()) {
                    mPlayer.onPause();

                    // Position comes from the session state read after the pause; with no state, 0
                    // is reported.
                    PlaybackStateCompat state = getPlaybackState2();
                    Analytics.logPlaybackInterrupted(this,
                                                     MediaDescriptionUtils.getMediaIdentifier(desc),
                                                     desc.getMediaUri(),
                                                     true,
                                                     MediaDescriptionUtils.getDurationSeconds(desc),
                                                     (state != null) ? state.getPosition() : 0);
                }
            }
        }

    }

    /**
     * Starts playback service with this item and actual metadata.
     *
     * @param media Use this media to start play.
     */
    public final void startPlayback(@NonNull MediaDescriptionCompat media) {
        Logger2.INSTANCE.tag(TAG).info("doStartService called in state = [%s], with [%s]", getLifecycle().getCurrentState(), MediaDescriptionUtils.getMediaIdentifier(media));

        // Targets the concrete service class; onStartCommand then calls handleStartIntent, which
        // builds the notification and enters foreground.
        Intent intent = new Intent(this, getServiceClass());

        // Add Bundle Data to be available
        intent.putExtra(BUNDLE_KEY_MEDIA, media);

        // Can be null on Android 12 and above when a foreground start is refused; that failure is
        // reported as an error state instead of being thrown.
        ComponentName component = startServiceCompat(intent, media);

        Logger2.INSTANCE.tag(TAG).debug("doStartService: [%s] started", component);
    }

    /**
     * Stops everything related to playback.
     *
     * @param removePlaybackNotification Removes the notification when true.
     */
    public final void stopPlayback(boolean removePlaybackNotification) {
        Logger2.INSTANCE.tag(TAG).info("doStopService called in state = [%s], with [%s]", getLifecycle().getCurrentState(), removePlaybackNotification);

        // Foreground is left regardless of lifecycle, but the service is only stopped when its
        // lifecycle is at least STARTED, so in CREATED or DESTROYED only foreground is dropped.
        stopForeground(removePlaybackNotification);

        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            stopPlaybackService();

            Logger2.INSTANCE.tag(TAG).debug("doStopService: stopped");
        }
    }

    /**
     * Leaves foreground without stopping the service; the pause path uses it with false so the
     * notification stays.
     */
    private void stopForegroundCompat(boolean removePlaybackNotification) {
        Logger2.INSTANCE.tag(TAG).info(
                                "doStopService called in state = [%s], with [%s]",
                                getLifecycle().getCurrentState(),
                                removePlaybackNotification);

        stopForeground(removePlaybackNotification);
    }

    private PendingIntent getOrCreatePendingIntent() {
        // Prefers the session's activity intent and falls back to a new content intent, which is
        // itself null when getActivityClass returns null.
        PendingIntent pendingIntent = getSessionActivity();

        if (pendingIntent == null) {
            Logger2.INSTANCE.tag(TAG).warn("There was no pending intent in the session, creating new one");
            pendingIntent = createContentIntent(this);
        }

        return pendingIntent;
    }

    private PendingIntent createContentIntent(@NonNull Context context) {
        final Class sessionActivity = getActivityClass();
        if (sessionActivity == null) return null;

        // Create base intent to open content
        final Intent openUI = new Intent(context, sessionActivity);

        // Request code 0 and an equal intent on every call mean the system hands back the matching
        // existing PendingIntent rather than a distinct one.
        return PendingIntent.getActivity(context, 0, openUI, PendingIntent.FLAG_IMMUTABLE);
    }

    private ComponentName startServiceCompat(@NonNull Intent startIntent,
                                             @NonNull MediaDescriptionCompat forMedia) {

        // Android 12 and above may refuse foreground starts with
        // ForegroundServiceStartNotAllowedException, which is caught and turned into an error
        // state with a null result; Android 8 to 11 use startForegroundService uncaught, and older
        // versions plain startService.
        if (FeatureFlags.isAtLeastS()) {
            ComponentName serviceName = null;

            try {
                serviceName = startForegroundService(startIntent);
            } catch (ForegroundServiceStartNotAllowedException e) {
                // App not in a valid state to start foreground service
                // (e.g. started from bg)
                handleForegroundStartFailure(forMedia, e);
            }
            return serviceName;
        } else if (FeatureFlags.isAtLeastO()) {
            return startForegroundService(startIntent);
        } else {
            return startService(startIntent);
        }
    }

    private void startForegroundCompat(@NonNull MediaDescriptionCompat forMedia, @NonNull Notification notification) {
        Logger2.INSTANCE.debug("startForeground with: media = [%s], notification = [%s]", forMedia, notification);
        // The media-playback foreground type is passed from Android 10 on; only the Android 12 and
        // above branch catches the not-allowed exception, handled as in startServiceCompat.
        if (FeatureFlags.isAtLeastS()) {
            try {
                startForeground(ChannelType.PLAYBACK.getNotificationId(),
                                notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } catch (ForegroundServiceStartNotAllowedException e) {
                // App not in a valid state to start foreground service
                // (e.g. started from bg)
                handleForegroundStartFailure(forMedia, e);
            }
        } else if (FeatureFlags.isAtLeastQ()) {
            startForeground(ChannelType.PLAYBACK.getNotificationId(),
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(ChannelType.PLAYBACK.getNotificationId(),
                            notification);
        }
    }

    private void handleForegroundStartFailure(@NonNull MediaDescriptionCompat forMedia, ForegroundServiceStartNotAllowedException exception) {
        // Builds an error state with ERROR_CODE_APP_ERROR and a fixed message, records it in the
        // playback controller, runs it through updatePlaybackState like any session state, and
        // sends the exception to the crash reporter.
        PlaybackStateCompat state = PlaybackStateFactory.buildSimpleErrorState(-1,
                                                                              PlaybackStateCompat.ERROR_CODE_APP_ERROR,
                                                                              "Unable to start media service");

        getPlayerRepo().setPlaybackStateUpdate(state);
        updatePlaybackState(state, forMedia);
        CrashReporter.INSTANCE.logException(exception);
    }

    @Nullable
    private MediaDescriptionCompat getMediaFromIntent(Intent intent) {
        // The typed getParcelableExtra overload exists only from Android 13; older versions use
        // the untyped one and cast.
        return (MediaDescriptionCompat) (FeatureFlags.isAtLeastTiramisu() ? intent.getParcelableExtra(BUNDLE_KEY_MEDIA, MediaDescriptionCompat.class) : intent.getParcelableExtra(BUNDLE_KEY_MEDIA));
    }

    private void handleStartIntent(Intent inputIntent) {
        // Intents without the media extra return here and only reach MediaButtonReceiver in
        // onStartCommand.
        final MediaDescriptionCompat media = getMediaFromIntent(inputIntent);
        if (media == null) {
            return;
        }

        // The notification is built with the playing flag, the session token and the content
        // intent, then used at once to enter foreground, as a service started through
        // startForegroundService is required to.
        Notification notification = getNotificationManager()
                .buildNotification(media, true, getSessionToken(), getOrCreatePendingIntent());

        startForegroundCompat(media, notification);
    }

    /**
     * Listens to this service's own session through a controller; most callbacks only log, while
     * metadata, playback state, queue and queue title are forwarded to the playback controller.
     */
    private final class MediaControllerCallback extends MediaControllerCompat.Callback {

        @Override
        public void onAudioInfoChanged(MediaControllerCompat.PlaybackInfo info) {
            Logger2.INSTANCE.tag(TAG).debug("onAudioInfoChanged with: info = [%s]", MediaStrings.playbackInfoToString(info));
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            Logger2.INSTANCE.tag(TAG).debug("onExtrasChanged in MediaSession: [%s]", DebugStrings.bundleToString(extras));
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Logger2.INSTANCE.tag(TAG).debug("onMetadataChanged (in-stream): [%s] ", MediaStrings.metadataToString(metadata));

            if (metadata != null) {
                // Non-null metadata goes to the playback controller and the notification; null is
                // only logged.
                getPlayerRepo().setMetadataUpdate(metadata);

                updateMediaMetadata(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Logger2.INSTANCE.tag(TAG).debug("onPlaybackStateChanged: [%s] ", state);
            if (state == null) {
                return;
            }

            // setPlaybackStateUpdate reports which aspects changed; notification and foreground
            // are updated only when there is an active item and the item or the state changed, so
            // updates changing neither skip updatePlaybackState.
            Set<PlaybackController.PlaybackUpdateType> updateTypeSet = getPlayerRepo().setPlaybackStateUpdate(state);
            MediaSessionCompat.QueueItem current = getPlayerRepo().getActiveItem();

            Logger2.INSTANCE.tag(TAG).debug("onPlaybackStateChanged: changes = [%s], item = [%s]", updateTypeSet, current);

            if (current != null && (updateTypeSet.contains(PlaybackController.PlaybackUpdateType.ITEM) || updateTypeSet.contains(PlaybackController.PlaybackUpdateType.STATE))) {
                updatePlaybackState(state, current.getDescription());
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            Logger2.INSTANCE.tag(TAG).debug("onQueueChanged called with: queueSize = [%s]", queue != null ? queue.size() : "null");
            // Null or empty queues are ignored, so the controller keeps the last non-empty queue.
            if (queue != null && !queue.isEmpty()) {
                getPlayerRepo().setQueueUpdate(queue);
            }
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            Logger2.INSTANCE.tag(TAG).debug("onQueueTitleChanged called with: title = [%s]", title);

            // Null, empty or whitespace-only titles are ignored.
            if (title != null && !StringsKt.isBlank(title)) {
                getPlayerRepo().setQueueTitleUpdate(String.valueOf(title));
            }
        }

        @Override
        public void onSessionDestroyed() {
            Logger2.INSTANCE.tag(TAG).debug("onSessionDestroyed called");
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            Logger2.INSTANCE.tag(TAG).debug("onSessionEvent with: event = [%s], extras = [%s]", event, DebugStrings.bundleToString(extras));
        }

        @Override
        public void onSessionReady() {
            Logger2.INSTANCE.tag(TAG).debug("onSessionReady called");
        }
    }

    /**
     * Pauses when audio is about to become noisy, such as on headphone unplug; the action check
     * makes any other intent a no-op.
     */
    private final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.INSTANCE.debug("becomingNoisyReceiver called with: intent = %s", intent);
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (mPlayer != null) mPlayer.onPause();
            }
        }
    };

    /**
     * Accessors for the injected collaborators, final so subclasses cannot override them.
     */
    public final PreferenceStore getPreferences() {
        return mPreferences;
    }

    public final PlayerViewController getPlaylistRepo() {
        return mPlaylistRepo;
    }

    public final NetworkMonitor2 getConnectivityHelper() {
        return mConnectivityHelper;
    }

    public final PlaybackController getPlayerRepo() {
        return mPlayerRepo;
    }

    public final NotificationManager2 getNotificationManager() {
        return mNotificationManager;
    }

    public final DataSource.Factory getDataSourceFactory() {
        return mFactory;
    }

    public final ConsentController getConsentController() {
        return mConsentController;
    }

    /**
     * Static and given the service explicitly; on Answer.YES it interrupts playback with reason
     * PURCHASE, throwing NullPointerException if onCreate has not yet set the player, and any
     * other answer is ignored.
     */
    private static void handlePurchaseResult(PlaybackMediaService service, Answer result) {
        if (result == Answer.YES) {
            Objects.requireNonNull(service.mPlayer).interruptPlayback(InterruptReason.PURCHASE);
        }
    }

}
