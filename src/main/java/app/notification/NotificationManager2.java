package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.media.metadata.MediaDescriptionUtils;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

/**
 * Posts the app's notifications on the channels of NotificationChannels: the playback
 * notification of the media service (kept as a builder so that state and metadata changes update
 * it) and the alarm notification.
 */
public class NotificationManager2 {

    private final Context context;
    private final NotificationManagerCompat manager;

    @Nullable
    private NotificationCompat.Builder playbackBuilder;
    private boolean isEndless;

    public NotificationManager2(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.manager = NotificationManagerCompat.from(this.context);
        createChannels();
    }

    private void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager platform = context.getSystemService(NotificationManager.class);
            platform.createNotificationChannel(NotificationChannels.createPlaybackChannel(context));
            platform.createNotificationChannel(NotificationChannels.createEpisodesChannel(context));
            platform.createNotificationChannel(NotificationChannels.createAlarmChannel(context));
        }
    }

    /** Channels made before the permission was granted are kept; missing ones are made now. */
    public void onNotificationPermissionGranted() {
        createChannels();
    }

    /**
     * Do not disturb: with no filter every alarm may sound. In alarms-only or priority mode only the
     * offline alarm (a ringtone on the alarm stream) gets through, not a station on the media
     * stream; with total silence neither does.
     */
    public boolean isAlarmAllowed(boolean offline) {
        switch (manager.getCurrentInterruptionFilter()) {
            case NotificationManagerCompat.INTERRUPTION_FILTER_ALARMS:
            case NotificationManagerCompat.INTERRUPTION_FILTER_PRIORITY:
                return offline;
            case NotificationManagerCompat.INTERRUPTION_FILTER_NONE:
                return false;
            default:
                return true;
        }
    }

    public void showAlarmNotification(PendingIntent contentIntent, PendingIntent deleteIntent) {
        notify(ChannelType.ALARM, PlaybackNotifications.createAlarmNotification(context, contentIntent, deleteIntent).build());
    }

    public void cancelNotification(@NonNull ChannelType type) {
        manager.cancel(type.getNotificationId());
        if (type == ChannelType.PLAYBACK) {
            playbackBuilder = null;
        }
    }

    /**
     * Builds the playback notification for the media. Stations are endless streams and get the
     * station actions. The service posts it through startForeground.
     */
    @NonNull
    public Notification buildNotification(@NonNull MediaDescriptionCompat media, boolean playing,
                                          MediaSessionCompat.Token token, @Nullable PendingIntent contentIntent) {
        MediaIdentifier id = MediaDescriptionUtils.getMediaIdentifier(media);
        isEndless = id != null && id.getType() == MediaType.STATION;
        playbackBuilder = PlaybackNotifications.createPlaybackNotification(context, token, contentIntent, playing,
                media.getTitle(), media.getSubtitle(), isEndless);
        return playbackBuilder.build();
    }

    public void updateNotificationState(boolean playing, @NonNull MediaIdentifier media) {
        if (playbackBuilder == null) {
            return;
        }
        isEndless = media.getType() == MediaType.STATION;
        PlaybackNotifications.updatePlaybackState(context, playbackBuilder, playing, isEndless);
        notify(ChannelType.PLAYBACK, playbackBuilder.build());
    }

    /** In-stream metadata (e.g. the song now on air) replaces the texts of a shown notification. */
    public void updateMetadata(@NonNull MediaMetadataCompat metadata) {
        if (playbackBuilder == null) {
            return;
        }
        MediaDescriptionCompat description = metadata.getDescription();
        if (!TextUtils.isEmpty(description.getTitle())) {
            PlaybackNotifications.setContentTitle(playbackBuilder, description.getTitle());
        }
        if (!TextUtils.isEmpty(description.getSubtitle())) {
            PlaybackNotifications.setContentText(playbackBuilder, description.getSubtitle());
        }
        notify(ChannelType.PLAYBACK, playbackBuilder.build());
    }

    public void clearNotification() {
        cancelNotification(ChannelType.PLAYBACK);
    }

    private void notify(ChannelType type, Notification notification) {
        if (manager.areNotificationsEnabled()) {
            manager.notify(type.getNotificationId(), notification);
        }
    }
}
