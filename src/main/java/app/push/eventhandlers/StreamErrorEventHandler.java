/*
 * Fixes EVENT_STREAM_ERROR as the Airship custom event that track(id) sends.
 */
package app.push.eventhandlers;

import app.push.tracking.PushEvent;

/**
 * Tracks EVENT_STREAM_ERROR.
 */
public class StreamErrorEventHandler extends CustomEventHandler {

    public StreamErrorEventHandler() {
        super(PushEvent.EVENT_STREAM_ERROR);
    }
}
