// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

/** A posted notification and the push message it shows. */
public class NotificationInfo {
    private final PushMessage message;
    private final int notificationId;

    public NotificationInfo(PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    public PushMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NotificationInfo{id=" + notificationId + ", message=" + message + "}";
    }
}
