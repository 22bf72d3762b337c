package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Stand-in for ExoPlayer's OkHttp extension (extension-okhttp, not served by the registry): the
 * factory hands the HTTP work on to ExoPlayer's DefaultHttpDataSource, with the client's timeouts.
 */
public final class OkHttpDataSource {

    private OkHttpDataSource() {}

    public static final class Factory implements HttpDataSource.Factory {
        private final DefaultHttpDataSource.Factory delegate = new DefaultHttpDataSource.Factory();

        public Factory(OkHttpClient client) {
            delegate.setConnectTimeoutMs(client.connectTimeoutMillis())
                    .setReadTimeoutMs(client.readTimeoutMillis())
                    .setAllowCrossProtocolRedirects(client.followSslRedirects());
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            delegate.setUserAgent(userAgent);
            return this;
        }

        public Factory setTransferListener(@Nullable TransferListener transferListener) {
            delegate.setTransferListener(transferListener);
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            delegate.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return delegate.createDataSource();
        }
    }
}
