// Stand-in for the part that ExoPlayer's OkHttp and Cronet extensions (extension-okhttp,
// extension-cronet, not served by the registry) share in their factories: each hands the HTTP work
// on to ExoPlayer's DefaultHttpDataSource.
package com.google.android.exoplayer2.ext;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

/** The setters both factories offer; F is the factory, so that the calls chain. */
public abstract class DefaultHttpFactoryStandIn<F extends DefaultHttpFactoryStandIn<F>> implements HttpDataSource.Factory {
    protected final DefaultHttpDataSource.Factory delegate = new DefaultHttpDataSource.Factory();

    @SuppressWarnings("unchecked")
    private F self() {
        return (F) this;
    }

    public F setUserAgent(@Nullable String userAgent) {
        delegate.setUserAgent(userAgent);
        return self();
    }

    public F setTransferListener(@Nullable TransferListener transferListener) {
        delegate.setTransferListener(transferListener);
        return self();
    }

    @Override
    public F setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        delegate.setDefaultRequestProperties(defaultRequestProperties);
        return self();
    }

    @Override
    public HttpDataSource createDataSource() {
        return delegate.createDataSource();
    }
}
