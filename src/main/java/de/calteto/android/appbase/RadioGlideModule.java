package de.calteto.android.appbase;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import java.util.Objects;

/**
 * Limits Glide's logging to errors.
 */
public class RadioGlideModule extends h5.a_2
{
    @Override
    public void a(Context context, GlideBuilder builder)
    {
        // 6 equals android.util.Log.ERROR, so Glide logs errors only.
        Objects.requireNonNull(builder).logLevel = 6;
    }
}
