/*
 * Configures Glide for the app. Manifest module parsing is turned off, only errors are logged, and
 * images decode as RGB_565 by default, which uses two bytes per pixel instead of four and has no
 * alpha.
 */
package de.calteto.android;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Flavor specific GlideModule
 */
public class RadioGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips the manifest scan, so this class alone configures Glide.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(6); // android.util.Log.ERROR
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }
}
