// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

/** The device's Airship channel and its attributes. No channel is registered without the servers. */
public class AirshipChannel {
    private final Map<String, Object> attributes = new HashMap<>();

    /** The channel id; null while no channel is registered. */
    public String getId() {
        return null;
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(this);
    }

    synchronized void applyAttributes(Map<String, Object> changes) {
        attributes.putAll(changes);
    }
}
