// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

/** Told of every push received, also of silent ones. */
public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
