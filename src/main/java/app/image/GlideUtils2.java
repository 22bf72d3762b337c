package app.image;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;

import app.ui.util.MemoryMonitor;

import ej.r_2;

import t3.l_2;

/**
 * Utilities concerning Glide.
 */
public abstract class GlideUtils2 {

    /**
     * Applies a transformation unless the device is low on memory. If it is (or no context is given), the provided
     * builder is returned unchanged.
     */
    public static final RequestBuilder applyTransformation(RequestBuilder builder, Context context, l_2 transformation) {
        r_2.f(builder, "<this>");
        r_2.f(transformation, "transformation");

        // Under memory pressure, or without a context, the image loads untransformed.
        if (context != null && !MemoryMonitor.isLowMemoryNow(context)) {
            j4.a_2 res = builder.s0(transformation);
            r_2.c(res);
            // The result of s0 is cast back so the same builder type is returned.
            builder = (RequestBuilder) res;
        }

        return builder;
    }

}
