// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which no registry serves. Only the
// members the app calls; the Qonversion servers are not rebuilt, so no user is ever found.
package com.qonversion.android.sdk.listeners;

import com.qonversion.android.sdk.dto.QUser;
import com.qonversion.android.sdk.dto.QonversionError;

public interface QonversionUserCallback {
    void onSuccess(QUser user);

    void onError(QonversionError error);
}
