/*
 * Shows a loaded drawable in an ImageSwitcher and sets the switcher's tag to the Uri it came from.
 * The update is posted through GlideUtils.mainHandler, so it runs on the main thread after the
 * callback has returned.
 */
package app.image

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageSwitcher
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SwitcherLoadListener(
    private val background: ImageSwitcher,
    private val imageUri: Uri,
) : RequestListener<Drawable> {

    private fun setBackgroundDrawable(
        background: ImageSwitcher,
        resource: Drawable
    ) = background.apply {
        setImageDrawable(resource)
        // The tag records which Uri the drawable now shown came from.
        tag = imageUri
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        GlideUtils.mainHandler.value.post {
            setBackgroundDrawable(background, resource)
        }
        // Returning false lets Glide finish delivering to its own target as well.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Failures are ignored, leaving the switcher's current image and tag unchanged.
        return false
    }
}
