// Stand-in for ExoPlayer's Cronet extension (extension-cronet, not served by the registry): the
// factory hands the HTTP work on to ExoPlayer's DefaultHttpDataSource.
package com.google.android.exoplayer2.ext.cronet;

import com.google.android.exoplayer2.ext.DefaultHttpFactoryStandIn;

import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;

public final class CronetDataSource {

    private CronetDataSource() {}

    public static final class Factory extends DefaultHttpFactoryStandIn<Factory> {

        public Factory(CronetEngine cronetEngine, Executor executor) {
        }

        public Factory setConnectionTimeoutMs(int connectTimeoutMs) {
            delegate.setConnectTimeoutMs(connectTimeoutMs);
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            delegate.setReadTimeoutMs(readTimeoutMs);
            return this;
        }
    }
}
