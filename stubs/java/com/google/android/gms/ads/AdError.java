// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

/** Why an ad request failed. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
