package app.push.eventhandlers;

import com.urbanairship.UAirship;
import com.urbanairship.analytics.CustomEvent;

import app.push.tracking.PushEvent;
import app.trackers.EventTracker;

/**
 * Tracks a push event as an Airship custom event named by the event's key, with the item id and
 * content type as properties. Nothing is sent while Airship is not flying.
 */
abstract class CustomEventHandler implements EventTracker {

    private final PushEvent event;

    CustomEventHandler(PushEvent event) {
        this.event = event;
    }

    @Override
    public void track(String id) {
        if (!UAirship.isFlying()) {
            return;
        }
        CustomEvent.newBuilder(event.getKey())
                .addProperty("id", String.valueOf(id))
                .addProperty("content_type", String.valueOf(event.getContentType()))
                .build()
                .track();
    }
}
