package app.ads;

import android.text.TextUtils;

import java.net.URLEncoder;

import java.io.UnsupportedEncodingException;

import logging.Logger2;

public abstract class AdUrls {
    private final static String TAG = "d";

    // URL configuration
    private static final String PODCAST_SUFFIX = "p";
    private static final String STATION_SUFFIX = "s";
    private static final String REUSABLE_URL_TEMPLATE = "https://%s/%s/%s";

    // URL template arguments
    private static final String KEY_ISPODCAST = "podcast";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String REUSABLE_PARAMS_TEMPLATE = "%s=%s&%s=%s";

    private static String encodeComponent(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.tag(TAG).log(e, "Unable to encode string [%s] "
                    + "AD targeting/capping/etc. may break", s);
            // The empty result lets callers keep building their string instead of handling an
            // exception.
            return "";
        }

    }

    /**
     * Query "a=1", isPodcast true and version "5" give "a%3D1%26" followed by
     * "podcast%3Dtrue%26app_version%3D5". An empty or null query adds nothing before the
     * parameters.
     */
    public static String buildAdQuery(String query, boolean isPodcast, String version) {
        String appendix = "";
        if (!TextUtils.isEmpty(query)) {
            appendix = query + "&";
        }
        String removeMe = String.format(REUSABLE_PARAMS_TEMPLATE, KEY_ISPODCAST, isPodcast,
                KEY_APP_VERSION, version);
        return encodeComponent(appendix) + encodeComponent(removeMe);
    }

    public static String buildAdUrl(String scheme, boolean isPopdcast, String query) {
        // The whole formatted URL is encoded, including "://" and its slashes.
        String removeMe = String.format(REUSABLE_URL_TEMPLATE, scheme,
                isPopdcast ? PODCAST_SUFFIX : STATION_SUFFIX, query);
        return encodeComponent(removeMe);
    }
}
