// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.json;

import androidx.annotation.Nullable;

/** A JSON value; here only strings are read. */
public class JsonValue {
    @Nullable
    private final Object value;

    public JsonValue(@Nullable Object value) {
        this.value = value;
    }

    /** The value as a string, or null when it is no string. */
    @Nullable
    public String getString() {
        return value instanceof String ? (String) value : null;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
