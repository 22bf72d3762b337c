package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

import app.ui.util.MemoryMonitor;


import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.Transformation;

/**
 * Utilities concerning Glide.
 */
public abstract class GlideUtils2 {

    /**
     * Applies a transformation unless the device is low on memory. If it is (or no context is given), the provided
     * builder is returned unchanged.
     */
    public static final <T> RequestBuilder<T> applyTransformation(RequestBuilder<T> builder, Context context, Transformation<Bitmap> transformation) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(transformation, "transformation");

        // Under memory pressure, or without a context, the image loads untransformed.
        if (context != null && !MemoryMonitor.isLowMemoryNow(context)) {
            com.bumptech.glide.request.BaseRequestOptions res = builder.transform(transformation);
            Intrinsics.checkNotNull(res);
            // The result of transform is cast back so the same builder type is returned.
            builder = (RequestBuilder<T>) res;
        }

        return builder;
    }

}
