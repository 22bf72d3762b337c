package de.calteto.android.data.datasources;

import android.net.Uri;

import androidx.annotation.NonNull;

import de.calteto.android.data.api.ExternalApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Fetches documents outside the app's API, such as playlist files (m3u, pls) behind a stream url.
 */
public class ExternalNetworkDataSource {

    private final ExternalApi mApi;

    public ExternalNetworkDataSource(@NonNull ExternalApi api) {
        mApi = api;
    }

    /**
     * Runs on the calling thread.
     */
    public Response<ResponseBody> get(@NonNull Uri uri) throws IOException {
        return mApi.getFromUrl(uri.toString()).execute();
    }
}
