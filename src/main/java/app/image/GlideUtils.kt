/*
 * Builds and starts Glide image loads for ImageViews and ImageSwitchers. The companion object
 * keeps one lazily created ImageCache and one rounded-corner transformation, and every call shares
 * them. loadString and loadUri go through buildRequest, which adds center-crop, the placeholder
 * and error image, a logging listener and the corner transformation. loadUriWithError adds only
 * the placeholder and error image. preloadBlur and loadIntoSwitcher pass the request and the cache
 * to GlideUtils2.applyTransformation and then preload it. The switcher path hands the loaded
 * drawable to SwitcherLoadListener, which posts it through mainHandler.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.resources.Dimens
import app.resources.Drawables
import cache.ImageCache
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import logging.Logger2

abstract class GlideUtils {
    companion object {

        /**
         * Assigned on the first cacheFor call and reused afterwards; other code reads it only
         * through cacheFor, because reading it before assignment throws.
         */
        private lateinit var cache: ImageCache

        /**
         * Built from the first context passed to transformation, so every later request reuses
         * that pixel radius.
         */
        private var cornerTransformation: BitmapTransformation? = null

        /**
         * Lazy, so the main-thread Handler is created only when SwitcherLoadListener first posts
         * to it.
         */
        internal val mainHandler = lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun cacheFor(context: Context): ImageCache = if (::cache.isInitialized) {
            cache
        } else {
            ImageCache(context).also {
                cache = it
            }
        }

        fun preloadBlur(fragment: Fragment, logoUri: Uri?) {
            Logger2.tag("GlideUtils").debug(
                "applyBlurAndPreLoad called with: logoUri = [%s]",
                logoUri
            )
            // A fragment with no context gets no preload and no error.
            fragment.context?.let { context ->
                GlideUtils2.applyTransformation(
                    Glide.with(fragment).load(logoUri),
                    context,
                    cacheFor(context)
                ).preload()
            }
        }

        /**
         * Center-crops and logs failures through LoggingLoadListener; buildRequest is its only
         * caller.
         */
        private fun stringRequest(context: Context, imageUri: String?): RequestBuilder<Drawable> =
            Glide
                .with(context)
                .load(imageUri)
                .centerCrop()
                .placeholder(Drawables.image_placeholder)
                .error(Drawables.image_placeholder)
                .listener(LoggingLoadListener())

        /**
         * Loads as a bitmap and uses the cache as the transformation; the placeholder image
         * appears only on error, not while loading.
         */
        fun loadStringWithCache(context: Context, imageView: ImageView, imageUri: String?) {
            Glide
                .with(context)
                .asBitmap()
                .load(imageUri)
                .error(
                    Drawables.image_placeholder
                )
                .transform(
                    cacheFor(context)
                )
                .into(imageView)
        }

        private fun uriRequest(context: Context, imageUri: Uri?): RequestBuilder<Drawable> =
            Glide
                .with(context)
                .load(imageUri)
                .placeholder(
                    Drawables.image_placeholder
                )
                .error(
                    Drawables.image_placeholder
                )

        @JvmStatic
        fun loadUriWithError(context: Context, imageUri: Uri?, imageView: ImageView) {
            uriRequest(context, imageUri).into(imageView)
        }

        @JvmStatic
        fun loadUri(context: Context, imageUri: Uri?, imageView: ImageView) {
            // Turns the Uri into a string so it takes the same request path as loadString.
            buildRequest(context, imageUri?.toString()).into(imageView)
        }

        @JvmStatic
        fun loadString(context: Context, imageUri: String?, imageView: ImageView) {
            buildRequest(context, imageUri).into(imageView)
        }

        /**
         * The radius is the pixel size of Dimens.image_corner_radius from the first context seen;
         * it is cached in cornerTransformation after that.
         */
        private fun transformation(context: Context): BitmapTransformation =
            cornerTransformation ?: RoundedCorners(context.resources.getDimensionPixelSize(Dimens.image_corner_radius)).also { cornerTransformation = it }

        @JvmStatic
        fun buildRequest(context: Context, imageUri: String?): RequestBuilder<Drawable> =
            stringRequest(context, imageUri).transform(
                transformation(context)
            )

        /**
         * Preloads instead of loading into a view; the switcher changes only when
         * SwitcherLoadListener receives the ready drawable.
         */
        fun loadIntoSwitcher(context: Context, background: ImageSwitcher, imageUri: Uri) {
            GlideUtils2.applyTransformation(Glide.with(context).load(imageUri), context, cacheFor(context))
                .placeholder(null)
                .addListener(SwitcherLoadListener(background, imageUri))
                .preload()
        }
    }
}
