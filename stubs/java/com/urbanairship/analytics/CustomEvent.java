// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.analytics;

import com.urbanairship.UAirship;

import java.util.HashMap;
import java.util.Map;

/** A named custom event with string properties. */
public class CustomEvent {
    private final String name;
    private final Map<String, String> properties;

    private CustomEvent(Builder builder) {
        this.name = builder.name;
        this.properties = new HashMap<>(builder.properties);
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    /** Adds this event to Airship analytics. */
    public void track() {
        UAirship.shared().getAnalytics().addEvent(this);
    }

    @Override
    public String toString() {
        return "CustomEvent{" + name + ", " + properties + "}";
    }

    public static class Builder {
        private final String name;
        private final Map<String, String> properties = new HashMap<>();

        Builder(String name) {
            this.name = name;
        }

        public Builder addProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(this);
        }
    }
}
