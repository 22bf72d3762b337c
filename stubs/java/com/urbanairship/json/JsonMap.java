// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.json;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** An immutable JSON object. */
public class JsonMap {
    private final Map<String, JsonValue> map;

    public JsonMap(@Nullable Map<String, JsonValue> map) {
        this.map = map == null ? new HashMap<>() : new HashMap<>(map);
    }

    /** The value of a key, or null when the key is absent. */
    @Nullable
    public JsonValue get(String key) {
        return map.get(key);
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
