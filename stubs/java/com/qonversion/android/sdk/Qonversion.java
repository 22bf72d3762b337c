// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which no registry serves. Only the
// members the app calls; the Qonversion servers are not rebuilt, so no user is ever found.
package com.qonversion.android.sdk;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;
import com.qonversion.android.sdk.listeners.QonversionUserCallback;

import java.util.EnumMap;
import java.util.Map;

public class Qonversion {
    /** Set by initialize. */
    public static Qonversion sharedInstance;

    private final QonversionConfig config;
    private final Map<QUserPropertyKey, String> userProperties = new EnumMap<>(QUserPropertyKey.class);

    private Qonversion(QonversionConfig config) {
        this.config = config;
    }

    public static synchronized Qonversion initialize(QonversionConfig config) {
        if (config.getProjectKey() == null || config.getProjectKey().isEmpty()) {
            throw new IllegalArgumentException("Qonversion project key is empty");
        }
        sharedInstance = new Qonversion(config);
        return sharedInstance;
    }

    public synchronized void setUserProperty(QUserPropertyKey key, String value) {
        userProperties.put(key, value);
    }

    /** The user lives on the Qonversion servers, which are not rebuilt. */
    public void userInfo(QonversionUserCallback callback) {
        callback.onError(new QonversionError("Qonversion servers are not available"));
    }

    /** Purchases are synced with the Qonversion servers, which are not rebuilt. */
    public void syncPurchases() {
    }
}
