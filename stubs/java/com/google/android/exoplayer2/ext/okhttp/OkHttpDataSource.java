// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp, not served by the registry): the
// factory hands the HTTP work on to ExoPlayer's DefaultHttpDataSource, with the client's timeouts.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.ext.DefaultHttpFactoryStandIn;

import okhttp3.OkHttpClient;

public final class OkHttpDataSource {

    private OkHttpDataSource() {}

    public static final class Factory extends DefaultHttpFactoryStandIn<Factory> {

        public Factory(OkHttpClient client) {
            delegate.setConnectTimeoutMs(client.connectTimeoutMillis())
                    .setReadTimeoutMs(client.readTimeoutMillis())
                    .setAllowCrossProtocolRedirects(client.followSslRedirects());
        }
    }
}
