/*
 * Adds the API key, an app client id and the User-Agent header to each request of the client it is
 * installed on.
 */
package de.calteto.android.api;

import android.content.Context;

import de.calteto.player.util.DeviceUtils;

import retrofit.RequestInterceptor;

public class MetaApiRequestInterceptor implements RequestInterceptor {

    private final Context mContext;
    private final String mApiKey;
    private final String mUserAgent;

    public MetaApiRequestInterceptor(Context context, String apiKey, String userAgent) {
        // Keeps the application context, so the interceptor does not hold on to a shorter-lived
        // context.
        this.mContext = context.getApplicationContext();
        this.mApiKey = apiKey;
        this.mUserAgent = userAgent;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam(ApiConst.QUERY_API_KEY, mApiKey);

        // the advertising id serves as the app client id
        request.addQueryParam(ApiConst.QUERY_APP_CLIENT_ID, (String) DeviceUtils.getAdvertisingId(mContext).first);

        request.addHeader(ApiConst.USER_AGENT_HEADER, mUserAgent);
    }
}
