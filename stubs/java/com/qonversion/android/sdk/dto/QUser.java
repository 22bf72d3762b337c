// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which no registry serves. Only the
// members the app calls; the Qonversion servers are not rebuilt, so no user is ever found.
package com.qonversion.android.sdk.dto;

public class QUser {
    private final String qonversionId;

    public QUser(String qonversionId) {
        this.qonversionId = qonversionId;
    }

    public String getQonversionId() {
        return qonversionId;
    }
}
