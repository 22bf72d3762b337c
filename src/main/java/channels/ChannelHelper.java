/*
 * Builds each channel through NotificationChannels and registers it with the system
 * NotificationManager; below Android O nothing happens.
 */
package channels;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.data.PreferenceStore;
import app.notification.NotificationChannels;

/** Creates the app's notification channels at start, the debug channel only in debug mode. */
public final class ChannelHelper {

    private ChannelHelper() {}

    public static void initChannels(Context context, PreferenceStore preferences) {
        // Notification channels exist only from API 26 (Android O); older releases have nothing to
        // create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(NotificationChannels.createPlaybackChannel(context));
        manager.createNotificationChannel(NotificationChannels.createEpisodesChannel(context));
        manager.createNotificationChannel(NotificationChannels.createAlarmChannel(context));
        // Debug mode is read once per call, so turning it on later adds the channel only at the
        // next call.
        if (preferences.isDebugMode()) {
            manager.createNotificationChannel(NotificationChannels.createDebugChannel());
        }
    }
}
