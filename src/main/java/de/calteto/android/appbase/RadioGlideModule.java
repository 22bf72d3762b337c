/*
 * Configures Glide by setting the builder's log level to 6, the value of android.util.Log.ERROR; a
 * null builder throws NullPointerException first.
 */
package de.calteto.android.appbase;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Objects;

/**
 * Limits Glide's logging to errors.
 */
public class RadioGlideModule extends AppGlideModule
{
    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        Objects.requireNonNull(builder).setLogLevel(6);
    }
}
