// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.job;

/** A job could not be scheduled. */
public class SchedulerException extends Exception {
}
