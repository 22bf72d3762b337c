// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.push;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Map;

/** A push message: its payload as a bundle of strings. */
public class PushMessage {
    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    public PushMessage(Map<String, String> data) {
        this.pushBundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            pushBundle.putString(entry.getKey(), entry.getValue());
        }
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }

    public boolean containsKey(String key) {
        return pushBundle.containsKey(key);
    }

    @Nullable
    public String getExtra(String key) {
        return pushBundle.getString(key);
    }

    @Override
    public String toString() {
        return "PushMessage" + pushBundle;
    }
}
