// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.iam;

/** Told when an in-app message is displayed and when it finishes. */
public interface InAppMessageListener {
    void onMessageDisplayed(String scheduleId, InAppMessage message);

    void onMessageFinished(String scheduleId, InAppMessage message, ResolutionInfo resolutionInfo);
}
