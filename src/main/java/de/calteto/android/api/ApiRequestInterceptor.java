/*
 * Adds the API key, accepted stream formats, locale and enrich flag as query parameters, and the
 * User-Agent header, to every request it intercepts.
 */
package de.calteto.android.api;

import android.content.Context;

import java.util.Locale;

import retrofit.RequestInterceptor;

public class ApiRequestInterceptor implements RequestInterceptor {

    private final Context mContext;
    private final String mApiKey;
    private String mLanguage;
    private final boolean mUseEnrich;
    private final String mApiUserAgent;

    public ApiRequestInterceptor(Context context, String apiKey
            , boolean useEnrich, String language, String apiUserAgent) {
        this.mContext = context.getApplicationContext();
        this.mApiKey = apiKey;
        this.mUseEnrich = useEnrich;
        this.mLanguage = language;
        this.mApiUserAgent = apiUserAgent;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam(ApiConst.QUERY_API_KEY, mApiKey);
        request.addQueryParam(ApiConst.QUERY_STREAM_FORMATS, ApiConst.VALID_STREAM_FORMATS);
        // A null language falls back to the default locale's string form (for example "de_DE"),
        // read again on each request.
        request.addQueryParam(ApiConst.QUERY_LANGUAGE, mLanguage != null ? mLanguage : Locale.getDefault().toString());
        // Sent as the text "true" or "false".
        request.addQueryParam(ApiConst.QUERY_ENRICH, String.valueOf(mUseEnrich));
        request.addHeader(ApiConst.USER_AGENT_HEADER, mApiUserAgent);
    }
}
