/*
 * Builds and maintains the playback notification for a MusicService, which it holds only weakly,
 * and turns taps on that notification back into playback commands. The constructor reads the
 * service's session token into a media controller, prepares package-scoped broadcast
 * PendingIntents for each button and, on Oreo and above, creates the notification channel.
 * startNotification chooses either the full audio notification or a plain "waiting for ad" one,
 * and either can promote the service to the foreground under one shared notification id. The audio
 * path caches state and metadata from the controller, builds the notification, registers mCb and
 * asks Glide for artwork, which reposts the same builder when it arrives. Button broadcasts return
 * through onReceive, so the service must register this receiver with prepareIntentFilter, and the
 * mStarted flag ties start, stop and callback registration together.
 */
package de.calteto.android.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession. This is required so that the music service don't get killed
 * during playback.
 */
@SuppressWarnings("WeakerAccess")
public class MediaNotificationManager extends BroadcastReceiver {

    private final static String TAG = MediaNotificationManager.class.getSimpleName();

    /**
     * These actions are used in three places: the PendingIntents in the constructor, the cases in
     * onReceive and the filter in prepareIntentFilter, so a new button needs all three.
     */
    public static final String ACTION_PAUSE = "de.calteto.android.pause";
    public static final String ACTION_PLAY = "de.calteto.android.play";
    public static final String ACTION_PREV = "de.calteto.android.prev";
    public static final String ACTION_NEXT = "de.calteto.android.next";
    public static final String ACTION_STOP_CASTING = "de.calteto.android.stop_cast";
    /**
     * The same id names the channel created in the constructor and every builder, so all posts
     * from this class land in that one channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "radioChannel";

    /**
     * startForeground and notify both use this id, so each post replaces the single player
     * notification instead of adding a second one.
     */
    private static final int PLAYER_NOTIFICATION_ID = 412;
    /**
     * All five PendingIntents share this request code but stay distinct because their intent
     * actions differ, so FLAG_CANCEL_CURRENT on one does not cancel the others.
     */
    private static final int REQUEST_CODE = 100;

    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mPreviousIntent;
    private final PendingIntent mNextIntent;
    private final PendingIntent mStopCastIntent;

    private final int mNotificationColor;

    /**
     * A weak reference keeps this manager from holding the service alive; every method fetches it
     * again and checks it for null.
     */
    private final WeakReference<MusicService> mWeakService;
    private final NotificationManagerCompat mNotificationManager;

    /**
     * Compared in updateSessionToken to decide whether the controller must be rebuilt.
     */
    private MediaSessionCompat.Token mSessionToken;

    private MediaControllerCompat mController;
    private MediaControllerCompat.TransportControls mTransportControls;

    /**
     * mPlaybackState and mMetadata are read from the controller when the audio notification starts
     * and then kept current by mCb; createNotification returns null while either is null.
     */
    private PlaybackStateCompat mPlaybackState;
    private MediaMetadataCompat mMetadata;
    /**
     * Kept so that createNotificationOnlyUpdateMetadata and the Glide callback can rebuild the
     * last notification without redoing its actions; it is assigned only in createNotification.
     */
    private NotificationCompat.Builder mBuilder;
    private String mChannelName;

    /**
     * True once the audio notification is built and mCb is registered; stopNotification and the ad
     * notification clear it, and updateSessionToken re-registers mCb on a new controller only
     * while it is true.
     */
    private boolean mStarted = false;
	
	/**
	 * While true, audio requests in startNotification are ignored, so the ad notification is not
	 * replaced.
	 */
	private boolean isAdPlaying;

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    public void setAdPlaying(boolean isAdPlaying) {
        this.isAdPlaying = isAdPlaying;
    }

    public MediaNotificationManager(MusicService service) {
        Timber.tag(TAG).d("MediaNotificationManager() constructor called with: service = [%s]", service);
        mWeakService = new WeakReference<>(service);

        // Must run after mWeakService is set, because it reads the service through it to get the
        // token and build mController.
        updateSessionToken();

        mNotificationColor = service.getResources().getColor(R.color.toolbar_and_tabs);

        String pkg = service.getPackageName();
        // setPackage limits each broadcast to this app; the receiver that handles them is this
        // class, through onReceive.
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mPreviousIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mStopCastIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_STOP_CASTING).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        mNotificationManager = NotificationManagerCompat.from(service);
        mChannelName = service.getResources().getString(R.string.app_name);

        if (mNotificationManager == null) {
            Timber.tag(TAG).e("Severe state problem, system service not ready: %s", Context.NOTIFICATION_SERVICE);
        } else {
            // Channels exist only from API 26. High importance, no sound and no vibration make the
            // notification prominent but silent on each repost.
            if(DeviceUtils.isOreoOrAbove()) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, mChannelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(NOTIFICATION_CHANNEL_ID);
                mChannel.enableLights(true);
                mChannel.setSound(null,null);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableVibration(false);
                NotificationManager mNotificationManager = service.getSystemService(NotificationManager.class);

                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

    }

    /**
     * Type 0 is audio and 1 is the ad notification; nothing happens if the service is gone or has
     * flagged onTaskRemoved. For example, startNotification(0) while isAdPlaying is true leaves
     * the ad text shown until a later call made after setAdPlaying(false).
     */
    public void startNotification(int typeOfNotification) {
		Timber.tag(TAG).d("startNotification() called with: type = [" + typeOfNotification + "]");

        MusicService musicService = mWeakService.get();
        if (musicService != null && !musicService.isOnTaskRemovedCalled()) {
            switch (typeOfNotification) {
                case 0: // audio
					Timber.tag(TAG).d("startNotification\tisAdPlaying->%b", isAdPlaying);
                    if(!isAdPlaying) {
                        startAudioNotification();
                    }
                    break;
                case 1: // ad
                    startNotificationAdIsPlaying();
                    break;
                default:
                    Timber.tag(TAG).v("Unknown notification type %s", typeOfNotification);
            }
        }
	}

    /**
     * Without registering this receiver with this filter, taps on the notification buttons reach
     * nothing.
     */
    public IntentFilter prepareIntentFilter() {

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PREV);
        filter.addAction(ACTION_STOP_CASTING);

        return filter;
    }

    private void startAudioNotification() {

        Timber.tag(TAG).d("startAudioNotification");

        // A full build happens only once per start. If createNotification returns null because no
        // metadata or state has arrived yet, mStarted stays false and the next call tries again.
        if (!mStarted) {
            mMetadata = mController.getMetadata();
            mPlaybackState = mController.getPlaybackState();
            if (mPlaybackState != null) {
                Timber.tag(TAG).d("startAudioNotification() called with: %s", DeveloperUtils.debugGenerateState(mPlaybackState.getState()));
            }
            Notification notification = createNotification();
            if (notification != null) {
                // mCb is registered only after a successful build, so onMetadataChanged always
                // finds mBuilder set.
                mController.registerCallback(mCb);

				MusicService musicService = mWeakService.get();
                if(musicService != null) {
                    // The service is promoted only outside PAUSED and STOPPED, so PLAYING or
                    // BUFFERING start the foreground state. When paused or stopped nothing is
                    // posted here; when an icon URI exists, the artwork callback posts it through
                    // notify instead.
                    if(mPlaybackState.getState() != PlaybackStateCompat.STATE_PAUSED

                            && !(mPlaybackState.getState() == PlaybackStateCompat.STATE_STOPPED)) {
                        musicService.startForeground(PLAYER_NOTIFICATION_ID, notification);
                    }
                }
                mStarted = true;
            }
        }
    }

    /**
     * Builds a bare notification with only the wait-for-ad title and no actions, and posts it in
     * the foreground under the player id, replacing the audio one. Clearing mStarted makes the
     * next audio start rebuild the full notification.
     */
    public void startNotificationAdIsPlaying() {

        Timber.tag(TAG).d("startNotificationAdIsPlaying");

        MusicService musicService = mWeakService.get();
        if (musicService != null) {
            final String text = musicService.getResources().getString(R.string.rde_msg_waitForAd);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(musicService, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(text)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            mStarted = false;
            musicService.startForeground(PLAYER_NOTIFICATION_ID, builder.build());
        }
	}


    /**
     * stopForeground(false) ends the foreground state but leaves the notification on screen; this
     * does nothing unless the audio notification was started.
     */
    public void stopNotification() {

        Timber.tag(TAG).d("stopNotification() called");

        if (mStarted) {
            mStarted = false;
            mController.unregisterCallback(mCb);

            Timber.tag(TAG).d(" mService.stopForeground");

            // Update mService
            MusicService musicService = mWeakService.get();
            if (musicService != null) {
                musicService.stopForeground(false);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Timber.tag(TAG).d("Received notificationIntent with action %s", action);

        switch (action) {
            case ACTION_PAUSE:
                // mTransportControls comes from updateSessionToken and belongs to whichever
                // session token was last non-null.
                mTransportControls.pause();
                break;
            case ACTION_PLAY:
                mTransportControls.play();
                break;
            case ACTION_NEXT:
                mTransportControls.skipToNext();
                break;
            case ACTION_PREV:
                mTransportControls.skipToPrevious();
                break;
            // Stopping the cast bypasses the transport controls and sends a command intent to
            // MusicService. From Oreo on, startForegroundService is used because a plain
            // startService can be refused while the app is in the background.
            case ACTION_STOP_CASTING:

                final Intent castIntent = new Intent(context, MusicService.class);
                castIntent.setAction("de.calteto.android.ACTION_CMD");
                castIntent.putExtra("CMD_NAME", "CMD_STOP_CASTING");

                Timber.tag("START_FOREGROUND").d("MediaNotificationManager");
                if(DeviceUtils.isOreoOrAbove()) {
                		Timber.tag(TAG).w("startForegroundService");
                    context.startForegroundService(castIntent);
                } else {
                    context.startService(castIntent);
                }
                break;
            default:
                Timber.tag(TAG).w("Unknown notificationIntent ignored. Action=%s", action);
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session
     * (see {@link android.media.session.MediaController.Callback#onSessionDestroyed()})
     */
    private void updateSessionToken() {

        // Rebuilds the controller when no token is cached yet or the service now returns a
        // different one. mCb is first removed from the old controller so that it stops sending
        // callbacks. If the fresh token is null, the cached token becomes null while mController
        // and mTransportControls keep their previous objects.
        MusicService service = mWeakService.get();
        if (service != null) {

            MediaSessionCompat.Token freshToken = service.getSessionToken();
            if (mSessionToken == null || !mSessionToken.equals(freshToken)) {
                if (mController != null) {
                    mController.unregisterCallback(mCb);
                }
                try {
                    mSessionToken = freshToken;
                    if (mSessionToken != null) {
                        // The MediaControllerCompat constructor can throw RemoteException, which
                        // is logged and leaves mController unchanged.
                        mController = new MediaControllerCompat(service, mSessionToken);
                        mTransportControls = mController.getTransportControls();
                        if (mStarted) {
                            mController.registerCallback(mCb);
                        }
                    }
                } catch (RemoteException e) {
                    Timber.tag(TAG).e(e, "Encountered exception");
                }
            }
        }
    }

    /**
     * Tapping the notification body opens DetailsActivity with the year and the disc-number-is-one
     * flag taken from the metadata.
     */
    private PendingIntent createContentIntent(@NonNull final Context context,final long year,final boolean discNumberIsOne) {
        return PendingIntent.getActivity(mWeakService.get(), REQUEST_CODE, DetailsActivity.generateIntent(context,year,discNumberIsOne),PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Builds a new builder on every call. Actions are added in a fixed order: play, pause or error
     * first, then previous and next, then stop cast. That is why compact view index 0 is always
     * the play/pause slot.
     */
    private Notification createNotification() {
        Timber.tag(TAG).d("updateNotificationMetadata. mMetadata=%s", mMetadata);
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        MusicService service = mWeakService.get();

        mBuilder = new android.support.v4.app.NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID);

        if (service != null) {
            mBuilder.mActions = new ArrayList<NotificationCompat.Action>();
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            
            addPlayPauseErrorIconsAndActions(mBuilder);

            // Skip buttons appear only when the disc number metadata equals 1 and the state's
            // action bitmask allows them. For example, if getActions() contains only
            // ACTION_SKIP_TO_NEXT, only the next button is added.
            if (mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1) {
                if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                    mBuilder.addAction(R.drawable.quantum_ic_skip_previous_white_24,
                            service.getString(R.string.cast_skip_prev), mPreviousIntent);
                }

                if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                    mBuilder.addAction(R.drawable.quantum_ic_skip_next_white_24,
                            service.getString(R.string.cast_skip_next), mNextIntent);
                }
            }

            MediaDescriptionCompat description = mMetadata.getDescription();

            String imageUrl = null;
            Bitmap default_icon = null;
            // The default logo is set only when an icon URI exists; without one the large icon
            // stays null and no fetch is started.
            if (description.getIconUri() != null) {
                // Show the default logo until the real icon has been fetched
                imageUrl = description.getIconUri().toString();
                default_icon = BitmapFactory.decodeResource(service.getResources(),
                        R.drawable.default_station_logo_100);
            }

            // Linking the session token lets the system media controls drive the same session;
            // compact view shows only action 0.
            mBuilder
                    .setStyle(new MediaStyle()
                            .setShowActionsInCompactView(0)
                            .setMediaSession(mSessionToken)
                            .setShowCancelButton(false))
                    .setColor(mNotificationColor)
                    .setUsesChronometer(false)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(createContentIntent(service,mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR),mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER) == 1))
                    .setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setLargeIcon(default_icon)
                    .setSmallIcon(R.drawable.notification_icon);

            // A cast device name in the controller extras adds a "casting to" subtext and the
            // stop-cast action as the last button.
            if (mController != null && mController.getExtras() != null) {
                String castName = mController.getExtras().getString("de.calteto.android.CAST_NAME");

                if (castName != null) {
                    String castInfo = service.getResources()
                            .getString(R.string.cast_casting_to_device, castName);
                    mBuilder.setSubText(castInfo);
                    mBuilder.addAction(R.drawable.ic_close_white_24dp,
                            service.getString(R.string.mr_controller_stop), mStopCastIntent);
                }
            }

            setNotificationPlaybackState(mBuilder);
            // The notification returned now carries the default logo; the Glide callback later
            // swaps in the artwork on this same builder and posts it again.
            if (imageUrl != null) {
                fetchBitmapFromURLAsync(imageUrl, mBuilder);
            }
        }

        return mBuilder.build();
    }

    /**
     * Reuses the last builder and changes only the content text, so title, icons and actions stay
     * as built in createNotification. After a track change, for example, the new subtitle shows
     * under the old title.
     */
    private Notification createNotificationOnlyUpdateMetadata() {
        Timber.tag(TAG).d("createNotificationOnlyUpdateMetadata mMetadata=%s", mMetadata);
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        MusicService service = mWeakService.get();
        if (service != null) {
            MediaDescriptionCompat description = mMetadata.getDescription();
            mBuilder.setContentText(description.getSubtitle());
        }

        return mBuilder.build();
    }

    /**
     * Exactly one action is added so the compact view's index 0 is always filled. PLAYING gives
     * pause, ERROR gives an error icon with an empty label and no intent, and every other state,
     * such as PAUSED, STOPPED or BUFFERING, gives play. If the service is gone, an action with
     * icon 0 and a null intent is still added.
     */
    private void addPlayPauseErrorIconsAndActions(final NotificationCompat.Builder builder) {

        Timber.tag(TAG).d("updatePlayPauseAction");

        int icon = 0;
        String label = "";
        PendingIntent intent = null;

        MusicService service = mWeakService.get();

        if (service != null) {
            if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                label = service.getString(R.string.pause);
                if (DeviceUtils.isNougatOrAbove()) {
                    icon = R.drawable.ic_pause_white_48dp;
                } else {
                    icon = R.drawable.details_pause;
                }

                intent = mPauseIntent;
            } else if (mPlaybackState.getState() == PlaybackStateCompat.STATE_ERROR) {
                icon = R.drawable.ic_error_outline;
            } else {
                label = service.getString(R.string.play);
                icon = R.drawable.play;
                intent = mPlayIntent;
            }
        }

        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        // The state is read straight from the controller, not from the cached mPlaybackState.
        PlaybackStateCompat mController_state = mController.getPlaybackState();

        Timber.tag(TAG).d("setNotificationPlaybackState. mPlaybackState=%s", DeveloperUtils.debugGenerateState(mController_state.getState()));

        // when is the wall-clock start of playback, now minus position. For example, now 1,000,000
        // ms and position 30,000 ms give 970,000. With setShowWhen(false) the time is not
        // displayed in either branch.
        if (mController_state.getState() == PlaybackStateCompat.STATE_PLAYING && mController_state.getPosition() >= 0) {
            Timber.tag(TAG).d("updateNotificationPlaybackState. updating playback position to "
                    + (System.currentTimeMillis() - mController_state.getPosition()) / 1000 + " seconds");


            builder
                    .setWhen(System.currentTimeMillis() - mController_state.getPosition())
                    .setShowWhen(false)
                    .setUsesChronometer(false);

        } else {
            Timber.tag(TAG).d("updateNotificationPlaybackState. hiding playback position");
            builder
                    .setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        Timber.tag(TAG).d("setOnGoing: %s", mController_state.getState() == PlaybackStateCompat.STATE_PLAYING);
        // Ongoing is set to false whatever state is logged on the line above.
        builder.setOngoing(false);
    }

    /**
     * Bitmap fetching from url (using Glide library).
     *
     * @param imageUrl url to fetch
     * @param builder Notification builder to work on
     */
    private void fetchBitmapFromURLAsync(final String imageUrl, final NotificationCompat.Builder builder) {
        final MusicService service = mWeakService.get();

        if (service != null) {
            // Glide is bound to the service context, and the result arrives later on the main
            // thread through the target below.
            Glide.with(service)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        // Reposting depends on the state at callback time. PAUSED or STOPPED drops
                        // the foreground state, removing the notification only below Lollipop, and
                        // then posts it as a normal notification; any other state refreshes the
                        // foreground notification.
                        private void notify(NotificationCompat.Builder builder, MusicService service) {
                            builder.setSmallIcon(R.drawable.notification_icon);

                            Notification notification = builder.build();
                            if(mPlaybackState.getState() == PlaybackStateCompat.STATE_PAUSED

                                    || mPlaybackState.getState() == PlaybackStateCompat.STATE_STOPPED) {

                                service.stopForeground(DeviceUtils.isLollipopOrAbove() ? false : true);
                                mNotificationManager.notify(PLAYER_NOTIFICATION_ID, notification);
                            } else {
                                service.startForeground(PLAYER_NOTIFICATION_ID, notification);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // The URL check discards an image for a track that has since changed;
                            // in that case an event is logged and the notification is still
                            // reposted with the default logo.
                            if (mMetadata != null

                                    && mMetadata.getDescription().getIconUri() != null
                                    && mMetadata.getDescription().getIconUri().toString().equals(imageUrl)) {

                                // set the bitmap only if the currently set imageUrl is equal to this one, to be sure that the correct icon gets dealt with

                                Timber.tag(TAG).d("fetchBitmapFromURLAsync: set bitmap to %s", imageUrl);
                                builder.setLargeIcon(resource);
                            } else {
                                Answers.getInstance().logCustom(new CustomEvent("Metadata is null or icon is null"));
                            }

                            notify(builder, service);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // A failed load still posts the notification, so it appears with the
                            // default logo rather than staying unposted in the paused case.
                            notify(builder, service);
                        }
                    });
        }
    }

    // callbacks ---------------------------------------------------------------------------------------------------------------------------------
    /**
     * Callback that handles updates on the mediaplayback.
     */
    private final MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback() {

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            // Only caches the state; the play/pause button is rebuilt on the next
            // createNotification, not here.
            mPlaybackState = state;
            Timber.tag(TAG).d("Received new playback state %s", state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mMetadata = metadata;
            Timber.tag(TAG).d("Received new metadata %s", metadata);
            // Only the subtitle is refreshed, and the result is posted through the notification
            // manager with the same id, not through startForeground.
            Notification notification = createNotificationOnlyUpdateMetadata();
            if (notification != null) {
                //disables sound,vibrate,lighting...
                notification.flags = NotificationCompat.FLAG_ONLY_ALERT_ONCE | NotificationCompat.FLAG_ONGOING_EVENT;
                mNotificationManager.notify(PLAYER_NOTIFICATION_ID,notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Timber.tag(TAG).i("Session was destroyed, resetting to the new session token");
            // Fetches the service's current token and, if it differs, rebinds to the new session.
            updateSessionToken();
        }
    };

    /**
     * Remove all active notifications
     */
    public void cancelAll() {
        // NotificationManagerCompat.cancelAll removes every notification this app has posted, not
        // only the player id.
        mNotificationManager.cancelAll();
    }

}
