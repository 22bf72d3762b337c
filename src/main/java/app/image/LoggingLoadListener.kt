/*
 * Logs failed Glide drawable loads under the "Glide" tag. Both callbacks return false, so Glide
 * still delivers the resource or error drawable to the target.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import logging.Logger2

/**
 * Logs any Glide exceptions
 */
class LoggingLoadListener : RequestListener<Drawable> {

    /**
     * Returning false leaves Glide to set the loaded drawable on the target as usual.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The exception may be null and is passed on as it is.
        Logger2.tag("Glide").error(e, "onLoadFailed")
        return false
    }

}
