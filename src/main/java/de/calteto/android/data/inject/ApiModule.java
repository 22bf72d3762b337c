/*
 * Builds the app's HTTP stack: two OkHttp clients, a Gson instance, a header-level logging
 * interceptor, a Retrofit adapter and Retrofit service implementations. The API client adds a disk
 * cache and a header interceptor built from the app name, version name and build code, while the
 * external client has neither. Both clients add the shared logging interceptor only while
 * preferences report debug mode. The Retrofit adapter joins a client, Gson and a base URL read
 * from preferences, and the two service methods turn a Retrofit into an interface implementation.
 */
package de.calteto.android.data.inject;

import android.content.Context;

import com.google.gson.Gson;

import de.calteto.android.data.api.ApiRequestHeaderInterceptor;
import de.calteto.android.data.api.ExternalApi;
import de.calteto.android.data.api.RadioNetApi;

import app.data.PreferenceStore;

import logging.Logger2;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    private final Context mContext;
    private final String mAppName;
    private final String mVersionName;
    private final int mBuildCode;

    private final static String NAMED_CLIENT_API = "NAMED_CLIENT_API";

    public final static String NAMED_CLIENT_EXTERNAL = "NAMED_CLIENT_EXTERNAL";

    /**
     * Parameter order differs from field order: the version name comes before the app name, so
     * callers must pass them in this order.
     */
    public ApiModule(Context context, String versionName, String appName, int buildCode) {

        mContext = context;
        mAppName = appName;
        mVersionName = versionName;
        mBuildCode = buildCode;
    }

    OkHttpClient provideApiHttpClient(PreferenceStore preferences, Interceptor interceptor) {

        // 10 * 1024 * 1024 = 10,485,760 bytes, the most OkHttp keeps for cached responses in the
        // app's cache directory.
        final int DISK_CACHE_SIZE = 10 * 1024 * 1024;
        Cache cache = new Cache(mContext.getCacheDir(), DISK_CACHE_SIZE);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.addInterceptor(new ApiRequestHeaderInterceptor(mAppName, mVersionName, mBuildCode));

        if (preferences.isDebugMode()) {

            // Application interceptors run in the order they are added, so this logger sees the
            // request as the header interceptor passes it on.
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    ExternalApi provideExternalApi(Retrofit restAdapter) {
        return restAdapter.create(ExternalApi.class);
    }

    OkHttpClient provideExternalHttpClient(
            PreferenceStore preferences,
            Interceptor interceptor) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true);

        if (preferences.isDebugMode()) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    Gson provideGson() {
        return new com.google.gson.GsonBuilder().create();
    }


    Interceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message ->
                Logger2.tag("OkHttp").log(message));

        // HEADERS logs request and response lines with their headers, but not bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        return logging;
    }


    Retrofit provideRadioDeApiRestAdapter(OkHttpClient client, Gson gson, PreferenceStore preferences) {

        // Retrofit's baseUrl throws IllegalArgumentException if this value is not a valid URL or
        // if its path does not end with a slash.
        final String baseUrl = preferences.getApiBaseUrl();

        return new Retrofit
                .Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();
    }


    RadioNetApi provideRadioNetApi(Retrofit restAdapter) {
        return restAdapter.create(RadioNetApi.class);
    }

}
