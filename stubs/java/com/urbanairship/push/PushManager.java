// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tells the listeners of each push received, posts a notification for a push with alert text, titled
 * with its title if it has one (one without alert text is silent), and tells the notification
 * listener when that notification is opened.
 */
public class PushManager {
    private static final String ACTION_OPENED = "com.urbanairship.push.OPENED";
    private static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.push_bundle";
    private static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push_notification_id";
    private static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    private static final String EXTRA_TITLE = "com.urbanairship.title";
    private static final String DEFAULT_CHANNEL = "com.urbanairship.default";

    private final Context context;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger lastNotificationId = new AtomicInteger();
    private volatile NotificationListener notificationListener;

    public PushManager(Context context) {
        this.context = context;
        // a tapped notification comes back here, as Airship's notification proxy does
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                NotificationListener listener = notificationListener;
                if (listener != null) {
                    // The boolean result is ignored and no activity is started in this stub,
                    // whereas Airship launches the app itself when the listener returns false.
                    listener.onNotificationOpened(new NotificationInfo(
                            new PushMessage(intent.getBundleExtra(EXTRA_PUSH_BUNDLE)), intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)));
                }
            }
        }, new IntentFilter(ACTION_OPENED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    void onPushReceived(PushMessage message) {
        String alert = message.getExtra(EXTRA_ALERT);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationInfo posted = !TextUtils.isEmpty(alert) && manager.areNotificationsEnabled() ? post(manager, message, alert) : null;
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted != null);
        }
        NotificationListener listener = notificationListener;
        if (posted != null && listener != null) {
            listener.onNotificationPosted(posted);
        }
    }

    private NotificationInfo post(NotificationManagerCompat manager, PushMessage message, String alert) {
        int id = lastNotificationId.incrementAndGet();
        Intent opened = new Intent(ACTION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_PUSH_BUNDLE, message.getPushBundle())
                .putExtra(EXTRA_NOTIFICATION_ID, id);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(DEFAULT_CHANNEL,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Notifications").build());
        // Only the alert and title shape this notification, and it gets no delete intent or action
        // buttons, so onNotificationDismissed and the two action callbacks are never called in
        // this stub, unlike Airship, which reports dismissals and button taps.
        manager.notify(id, new NotificationCompat.Builder(context, DEFAULT_CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getExtra(EXTRA_TITLE))
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE))
                .build());
        return new NotificationInfo(message, id);
    }
}
