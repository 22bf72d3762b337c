// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

/** The action button of a notification that was tapped. */
public class NotificationActionButtonInfo {
}
