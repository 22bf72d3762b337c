/*
 * Fixes EVENT_STREAM_INTERRUPT as the Airship custom event that track(id) sends when Airship
 * flies.
 */
package app.push.eventhandlers;

import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_STREAM_INTERRUPT.
 */
public class StreamInterruptEventHandler extends CustomEventHandler {

    public StreamInterruptEventHandler() {
        super(PushEvent.EVENT_STREAM_INTERRUPT);
    }
}
