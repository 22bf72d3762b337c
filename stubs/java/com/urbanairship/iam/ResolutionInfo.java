// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.iam;

/** How an in-app message was resolved: button_click, message_click, user_dismissed, timed_out. */
public class ResolutionInfo {
    private final String type;

    public ResolutionInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
