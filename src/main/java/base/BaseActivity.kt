/*
 * Keeps a media browser connection to the playback service while the activity is started. onCreate
 * builds the browser for the service class a subclass names, onStart connects and onStop
 * disconnects. Once connected, the session's controller is set on the activity and passed to
 * onMediaControllerChanged; a suspended connection clears it and passes null.
 */
package base

import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity connected to the app's playback service: it browses the service named by
 * [getServiceClass] while started and hands on the media controller once connected.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var mediaBrowser: MediaBrowserCompat? = null

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Returns without a controller if onCreate has not built the browser yet.
            val browser = mediaBrowser ?: return
            val controller = MediaControllerCompat(this@BaseActivity, browser.sessionToken)
            MediaControllerCompat.setMediaController(this@BaseActivity, controller)
            onMediaControllerChanged(controller)
        }

        override fun onConnectionSuspended() {
            MediaControllerCompat.setMediaController(this@BaseActivity, null)
            onMediaControllerChanged(null)
        }
    }

    protected abstract fun getServiceClass(): Class<*>

    protected open fun onMediaControllerChanged(controller: MediaControllerCompat?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaBrowser = MediaBrowserCompat(this, ComponentName(this, getServiceClass()), connectionCallback, null)
    }

    override fun onStart() {
        super.onStart()
        // Connects only when not already connected, so a start while connected leaves the link as
        // it is.
        mediaBrowser?.let { if (!it.isConnected) it.connect() }
    }

    override fun onStop() {
        super.onStop()
        mediaBrowser?.disconnect()
    }
}
