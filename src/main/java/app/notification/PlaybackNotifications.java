/*
 * Builds NotificationCompat.Builder objects for the media playback notification and the alarm
 * notification, on the channels named by ChannelType; nothing here posts them.
 * createPlaybackNotification lets updatePlaybackState add three media-button actions, then applies
 * MediaStyle, text, icon and color. The builder is meant to be passed back to updatePlaybackState
 * on later changes. The last playing and endless flags are kept in its extras, and hasStateChanged
 * compares against them so that actions are rebuilt only when a flag differs.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import app.util.AppInfo;
import app.util.LocaleUtils;
import app.util.TimeUtils;
import logging.Logger2;

public abstract class PlaybackNotifications {

  private static final String TAG = "c";

  /**
   * Adds one action whose icon, label and media key are chosen by the flag, and
   * updatePlaybackState passes isEndless here. It is added last, so it holds index 2 in the
   * compact view.
   */
  private static void addPlayPauseAction(Context context, NotificationCompat.Builder builder, boolean stationPlaying) {
    if (stationPlaying) {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_SKIP_BACK,
              context.getString(NotificationStrings.STRING_PLAY_PAUSE),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context,
              PlaybackState.ACTION_SKIP_TO_NEXT)));
    } else {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_PLAY,
              context.getString(NotificationStrings.STRING_PLAY),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context,
              PlaybackState.ACTION_FAST_FORWARD)));
    }
  }

  /**
   * Also driven by isEndless. It is the first action added after clearing, so it holds index 0.
   */
  private static void addPreviousNextAction(Context context, NotificationCompat.Builder builder, boolean stationPlaying) {
    if (stationPlaying) {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_SKIP_FORWARD,
              context.getString(NotificationStrings.STRING_NEXT),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackState.ACTION_SKIP_TO_PREVIOUS)));
    } else {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_PAUSE,
              context.getString(NotificationStrings.STRING_PREVIOUS),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackState.ACTION_REWIND)));
    }
  }

  /**
   * Driven by the playing flag. True adds the rewind-labelled action that sends ACTION_PAUSE, and
   * false adds the fast-forward-labelled one that sends ACTION_PLAY. It holds index 1.
   */
  private static void addRewindForwardAction(Context context, NotificationCompat.Builder builder, boolean stationPlaying) {
    if (stationPlaying) {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_REWIND,
              context.getString(NotificationStrings.STRING_REWIND),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context.getApplicationContext(),
              PlaybackState.ACTION_PAUSE)));
    } else {
      builder.addAction(new NotificationCompat.Action(
              NotificationIcons.ICON_FAST_FORWARD,
              context.getString(NotificationStrings.STRING_FAST_FORWARD),
          MediaButtonReceiver.buildMediaButtonPendingIntent(context.getApplicationContext(),
              PlaybackState.ACTION_PLAY)));
    }
  }

  public static NotificationCompat.Builder createAlarmNotification(
          Context context,
          PendingIntent contentIntent,
          PendingIntent deleteIntent) {

    Logger2.tag(TAG).info("createAlarmNotification called");
    NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, ChannelType.ALARM.getChannelId());

    // Priority only affects devices below API 26; from 26 on, the alarm channel's IMPORTANCE_HIGH
    // decides how the notification is shown.
    builder.setCategory("alarm");
    builder.setPriority(2);

    setSmallIcon(builder, NotificationIcons.ICON_ALARM);
    setContentTitle(builder, context.getString(NotificationStrings.STRING_ALARM_NAME));
    setContentText(builder,
        context.getString(NotificationStrings.STRING_ALARM_BODY,
            TimeUtils.formatTime(LocaleUtils.getLocale(context), true)));

    // Add a close icon to close the alarm
    builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
        context.getString(NotificationStrings.STRING_CLOSE), deleteIntent);

    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.bigText(context.getString(NotificationStrings.STRING_ALARM_ACTION));
    builder.setStyle(style);

    builder.setContentIntent(contentIntent);
    // The close action and swiping the notification away fire the same deleteIntent, so the caller
    // handles both paths with one target.
    builder.setDeleteIntent(deleteIntent);

    // Auto-cancel dismisses the notification only when the body is tapped and contentIntent fires,
    // not when the close action is used.
    builder.setAutoCancel(true);

    return builder;
  }

  /**
   * The returned builder already carries the state extras, so later changes should go through
   * updatePlaybackState on this same builder rather than a fresh one.
   */
  public static NotificationCompat.Builder createPlaybackNotification(
          Context context,
          MediaSessionCompat.Token sessionToken,
          PendingIntent intent,
          boolean stationPlaying,
          CharSequence title,
          CharSequence station,
          boolean isEndless) {

    NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, ChannelType.PLAYBACK.getChannelId());

    // Add the playback control buttons according to the state.
    updatePlaybackState(context, builder, stationPlaying, isEndless);

    // Add the media style support
    setMediaStyle(context, sessionToken, intent, builder);

    setContentTitle(builder, title);

    setContentText(builder, station);

    setSmallIcon(builder, AppInfo.isPodcastApp()
        ? NotificationIcons.ICON_PREVIOUS
        : NotificationIcons.ICON_ALARM);

    // ACCENT_COLOR is a color resource id, so ContextCompat resolves it to a color value before it
    // is set.
    setColor(builder,
        ContextCompat.getColor(context, NotificationColors.ACCENT_COLOR));

    return builder;
  }

  /**
   * Returns true when either extras key is missing, as on a fresh builder, or when a stored flag
   * differs. For example, with extras PLAYING=true and ENDLESS=false, a call with (true, false)
   * returns false and updatePlaybackState leaves the actions alone. A call with (false, false)
   * returns true.
   */
  private static boolean hasStateChanged(NotificationCompat.Builder builder,
      boolean stationPlaying, boolean isEndless) {

    Bundle state = builder.getExtras();

    return !state.containsKey("NOTIFICATION_STATE_PLAYING")
        || state
        .getBoolean("NOTIFICATION_STATE_PLAYING") != stationPlaying
        || !state.containsKey("NOTIFICATION_STATE_ENDLESS")
        || state
        .getBoolean("NOTIFICATION_STATE_ENDLESS") != isEndless;
  }

  public static NotificationCompat.Builder setColor(NotificationCompat.Builder builder, int color) {
    builder.setColor(color);
    return builder;
  }

  public static NotificationCompat.Builder setLargeIcon(NotificationCompat.Builder builder, Bitmap bitmap) {
    builder.setLargeIcon(bitmap);
    return builder;
  }

  /**
   * Changes only the builder, so the caller must build and re-post it for the shown notification
   * to change. Returns the builder untouched when hasStateChanged is false.
   */
  public static NotificationCompat.Builder updatePlaybackState(Context context,
          NotificationCompat.Builder builder, boolean stationPlaying, boolean isEndless) {

    // Actions are cleared before new ones are added because addAction appends; without this, each
    // state change would stack three more buttons.
    if (hasStateChanged(builder, stationPlaying, isEndless)) {

      // Clear the existing actions.
      builder.clearActions();

      // Add the other buttons.
      addPreviousNextAction(context, builder, isEndless);
      addRewindForwardAction(context, builder, stationPlaying);

      // Add the next / fast forward button
      addPlayPauseAction(context, builder, isEndless);

      // If the station is paused, allow the user to dismiss the notification.
      if (!stationPlaying) {
        // A paused notification can then be swiped away, which sends the ACTION_STOP delete intent
        // set in setMediaStyle.
        builder.setOngoing(false);
      }

      // Save the current state
      Bundle state = new Bundle();
      // Saved after the actions so the next hasStateChanged call compares against this state;
      // addExtras merges these keys into the builder's existing extras.
      state.putBoolean("NOTIFICATION_STATE_PLAYING", stationPlaying);
      state.putBoolean("NOTIFICATION_STATE_ENDLESS", isEndless);
      builder.addExtras(state);
    }
    return builder;
  }

  public static NotificationCompat.Builder setSmallIcon(NotificationCompat.Builder builder, int icon) {
    builder.setSmallIcon(icon);
    return builder;
  }

  /**
   * Compact-view indices 0, 1 and 2 refer to the three actions that updatePlaybackState adds, so
   * both places must keep that count. Swiping the notification away and the pre-Lollipop cancel
   * button both send ACTION_STOP as a media key.
   */
  private static void setMediaStyle(Context context, MediaSessionCompat.Token sessionToken,
          PendingIntent intent, NotificationCompat.Builder builder) {

    // Add the media style support
    builder.setContentIntent(intent)
        .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackState.ACTION_STOP))
        .setVisibility(1)
        .setShowWhen(false)
        .setOngoing(true)
        .setStyle(new MediaStyle()
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(0, 1, 2)
            .setShowCancelButton(true)
            .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackState.ACTION_STOP))
        );
  }

  public static NotificationCompat.Builder setContentText(NotificationCompat.Builder builder, CharSequence station) {
    builder.setContentText(station);
    return builder;
  }

  public static NotificationCompat.Builder setContentTitle(NotificationCompat.Builder builder, CharSequence title) {
    builder.setContentTitle(title);
    return builder;
  }
}
