// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push.fcm;

import com.urbanairship.push.PushProvider;

/** The FCM push transport. */
public class FcmPushProvider implements PushProvider {
}
