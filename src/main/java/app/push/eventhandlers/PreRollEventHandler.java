/*
 * Fixes EVENT_PRE_ROLL as the custom event that track(id) sends.
 */
package app.push.eventhandlers;

import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_PRE_ROLL.
 */
public class PreRollEventHandler extends CustomEventHandler {

    public PreRollEventHandler() {
        super(PushEvent.EVENT_PRE_ROLL);
    }
}
