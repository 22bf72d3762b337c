// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.job;

/** A background job: its action and the component that runs it. */
public class JobInfo {
    private final String action;

    public JobInfo(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
