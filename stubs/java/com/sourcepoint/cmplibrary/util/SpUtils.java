// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {
    public static final String KEY_DECISION = "gdpr_accepted";
    public static final String KEY_UUID = "gdpr_uuid";

    private SpUtils() {
    }

    /** Where the library keeps the user's decision. */
    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("cmplibrary_consent", Context.MODE_PRIVATE);
    }

    /** Forgets the stored decision, so the message is shown again. */
    public static void clearAllData(Context context) {
        store(context).edit().clear().apply();
    }
}
