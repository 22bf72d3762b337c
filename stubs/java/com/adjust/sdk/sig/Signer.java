// Stand-in for the Adjust signature library (com.adjust.signature:adjust-android-signature), native
// code for Android devices that the build does not bring. The Adjust SDK 5 looks for this class
// and does not start without it. Only the members the SDK calls; no request is signed.
package com.adjust.sdk.sig;

import android.content.Context;

import java.util.Map;

public class Signer {

    public void onResume() {
    }

    /** Signs nothing: the SDK's request goes out with its parameters as they are. */
    public void sign(Context context, Map<String, String> parameters, Map<String, String> extraParameters,
            Map<String, String> output) {
    }
}
