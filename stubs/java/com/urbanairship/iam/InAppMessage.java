// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.iam;

import com.urbanairship.json.JsonMap;

/** An in-app message with its extras. */
public class InAppMessage {
    private final JsonMap extras;

    public InAppMessage(JsonMap extras) {
        this.extras = extras;
    }

    public JsonMap getExtras() {
        return extras;
    }
}
