/*
 * Builds the NotificationChannel objects for the alarm, debug, episodes and playback
 * notifications. Each method only constructs and returns a channel, and registering it with
 * NotificationManager is left to the caller. The literal ids here must equal the ChannelType ids,
 * because the builders in PlaybackNotifications post to channels by those ids.
 */
package app.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationChannels {
    @TargetApi(26)
    public static NotificationChannel createAlarmChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                "alarm",
                context.getString(NotificationStrings.STRING_ALARM_NAME),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(NotificationStrings.STRING_ALARM_TITLE));
        return channel;
    }

    @TargetApi(26)
    public static NotificationChannel createDebugChannel() {
        NotificationChannel channelDebug = new NotificationChannel("debug", "Debug channel",
            NotificationManager.IMPORTANCE_HIGH);
        channelDebug.setDescription("Channel for debugging notifications");
        return channelDebug;
    }

    @TargetApi(26)
    public static NotificationChannel createEpisodesChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                "episodes",
                context.getString(NotificationStrings.STRING_EPISODES_NAME),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(NotificationStrings.STRING_EPISODES_DESCRIPTION));
        return channel;
    }

    @TargetApi(26)
    public static NotificationChannel createPlaybackChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                "playback",
                context.getString(NotificationStrings.STRING_PLAYBACK_TITLE),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(NotificationStrings.STRING_PLAYBACK_DESCRIPTION));
        // Sound, vibration and lights are all turned off so repeated playback updates stay silent.
        // Once a channel is registered the system keeps its settings, so editing them here does
        // not change a channel that is already installed.
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.enableLights(false);
        return channel;
    }
}
