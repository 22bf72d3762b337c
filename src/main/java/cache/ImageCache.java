/*
 * A Glide transformation that blurs cheaply by downscaling and then upscaling with bilinear
 * filtering. Every instance is equal to every other and shares one cache key.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The blurred backdrop of the detail screens: the image is shrunk by {@link #SCALE} and drawn
 * back at full size with filtering, which smooths it out.
 */
public final class ImageCache extends BitmapTransformation {

    private static final int SCALE = 8;
    private static final String ID = "cache.ImageCache.blur" + SCALE;

    public ImageCache(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is divided by SCALE but kept at least 1 pixel: 400x300 shrinks to 50x37, and a
        // 5-pixel-wide image to 1.
        int smallWidth = Math.max(1, toTransform.getWidth() / SCALE);
        int smallHeight = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, smallWidth, smallHeight, true);
        // Scaling back to the input's own size keeps its dimensions; the detail lost on the way
        // down is what blurs it.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key contains SCALE, so changing it produces new disk cache entries instead of
        // reusing old blurs.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageCache;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
