// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

/** Collects attribute changes and applies them to the channel together. */
public class AttributeEditor {
    private final AirshipChannel channel;
    private final Map<String, Object> changes = new HashMap<>();

    AttributeEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public AttributeEditor setAttribute(String key, String value) {
        changes.put(key, value);
        return this;
    }

    public AttributeEditor setAttribute(String key, int value) {
        changes.put(key, value);
        return this;
    }

    public void apply() {
        channel.applyAttributes(changes);
    }
}
