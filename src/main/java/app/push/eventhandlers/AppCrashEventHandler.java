/*
 * Fixes EVENT_APP_CRASH as the Airship custom event that track(id) sends.
 */
package app.push.eventhandlers;

import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_APP_CRASH.
 */
public class AppCrashEventHandler extends CustomEventHandler {

    public AppCrashEventHandler() {
        super(PushEvent.EVENT_APP_CRASH);
    }
}
