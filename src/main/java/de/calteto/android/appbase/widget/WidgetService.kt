/*
 * Turns widget click intents into media-session commands for the app's playback service.
 * onStartCommand accepts only intents that carry an action, and handleAction connects a
 * PlaybackHandler to AppPlaybackService. When that handler reports a controller,
 * handleWidgetAction picks play or pause. A play request either loads an episode through the
 * injected repository and waits on its LiveData, or builds a station Playable from the intent
 * extras. Both paths end in playMediaDescription, which prepares, queues, selects and starts the
 * item. The repository is injected in onCreate, before any command can reach playEpisode.
 */
package de.calteto.android.appbase.widget

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.lifecycle.LifecycleService
import app.base.BaseApplication as AppBaseApplication
import de.calteto.android.appbase.player.AppPlaybackService
import app.media.metadata.MediaDescriptionUtils
import app.media.session.AppIds
import de.calteto.android.data.media.MediaBuilderCore
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import de.calteto.android.player.playback.PlaybackHandler
import app.data.EpisodeRepository2
import app.data.Resource
import de.calteto.android.domain.models.Episode
import de.calteto.android.domain.models.PlayableUserState
import javax.inject.Inject
import timber.log.Timber

class WidgetService : LifecycleService() {

    /**
     * Set by the application component in onCreate and read only by playEpisode.
     */
    @Inject
    lateinit var episodeDomain: EpisodeRepository2

    override fun onCreate() {
        super.onCreate()
        (application as AppBaseApplication).component.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("onDestroy called")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // If the intent is null or has no action, no connection is made and only a warning is
        // logged.
        if (intent != null && intent.action != null) {
            val action = intent.action

            Timber.d(
                "onStartCommand with: action = [%s], flags = [%s], startId = [%s]",
                action,
                flags,
                startId
            )

            handleAction(intent, action)
        } else {
            Timber.w("Started with no action - doing nothing")
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it, so a
        // lost command is not redelivered.
        return Service.START_NOT_STICKY
    }

    private fun handleAction(intent: Intent, action: String?) {
        val context = applicationContext
        // The listener captures the intent and action, so the widget action runs only when
        // PlaybackHandler hands over its controller result.
        val listener = PlaybackHandler.ControllerListener { controller ->
            handleWidgetAction(intent, action, controller)
        }
        val playbackHandler = PlaybackHandler(
            context,
            ComponentName(context, AppPlaybackService::class.java),
            listener
        )
        // Each command creates and connects its own PlaybackHandler.
        playbackHandler.connect()
    }

    private fun handleWidgetAction(
        intent: Intent,
        action: String?,
        controller: MediaControllerCompat?
    ) {
        // A null controller means the connection yielded none, so the action is dropped with a
        // warning.
        if (controller != null) {
            if (WIDGET_CLICK_PLAY == action) {
                // These extras are read only for play clicks, and the title and logo may be null
                // at this point.
                val mediaId: MediaIdentifier? = intent.getParcelableExtra("BUNDLE_KEY_MEDIA_IDENTIFIER")
                val mediaTitle = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_TITLE")
                val mediaLogo = intent.getStringExtra("BUNDLE_KEY_PLAYABLE_LOGO")
                executePlay(controller, mediaId, mediaTitle, mediaLogo)
            } else if (WIDGET_CLICK_PAUSE == action) {
                executePause(controller)
            } else {
                Timber.w("This action [%s] isn't supported by this service", action)
            }
        } else {
            Timber.w("Connection to service failed")
        }
    }

    private fun executePause(controller: MediaControllerCompat) {
        Timber.v("executePause()")
        controller.transportControls.pause()
    }

    private fun executePlay(
        controller: MediaControllerCompat,
        mediaId: MediaIdentifier?,
        mediaTitle: String?,
        mediaLogo: String?
    ) {
        Timber.d(
            "executePlay with: mediaId = [%s], mediaTitle = [%s], mediaLogo = [%s]",
            mediaId,
            mediaTitle,
            mediaLogo
        )

        // The media identifier extra is required for play, and the !! throws if it is absent. The
        // title is required only on the station branch.
        if (mediaId!!.type == MediaType.EPISODE) {
            playEpisode(controller, mediaId.slug)
        } else {
            playStation(controller, mediaId.slug, mediaTitle!!, mediaLogo)
        }
    }

    private fun playMediaDescription(
        controller: MediaControllerCompat,
        mediaId: String,
        description: MediaDescriptionCompat
    ) {
        Timber.v("play called with: mediaId = [%s]", mediaId)

        // Order matters here: prepare, add the item, skip to it by its queue id, then play.
        // Skipping only finds the item once it has been added.
        controller.transportControls.prepareFromMediaId("Widget", null)
        controller.addQueueItem(description)

        // the queue item id is the hash of the media identifier (as QueueManager makes it)
        val qId = AppIds.getIdentifierHash(MediaDescriptionUtils.getMediaIdentifier(description)!!)
        controller.transportControls.skipToQueueItem(qId)
        controller.transportControls.play()
    }

    private fun playEpisode(controller: MediaControllerCompat, episodeId: String) {
        val ld = episodeDomain.fetchEpisode(episodeId)
        // The service is the lifecycle owner, so observation lasts while the service lives.
        // Emissions without an episode, such as a resource with no data yet, are ignored.
        ld.observe(this) { resource ->
            val episode = (resource as Resource<*>).data as Episode?
            if (episode != null) {
                val description = MediaBuilderCore.toEpisodeDescription(episode, false).description
                playMediaDescription(controller, episodeId, description)
                // The observer is removed after the first episode, so a later emission cannot
                // queue and start the same episode again.
                ld.removeObservers(this@WidgetService)
            }
        }
    }

    private fun playStation(
        controller: MediaControllerCompat,
        mediaId: String,
        mediaTitle: String,
        mediaLogo: String?
    ) {
        // The station is built from intent data only. The same slug fills both identifiers, and
        // the logo fills both image fields, falling back to an empty string when it is missing.
        val playable = Playable(
            PlayableIdentifier(mediaId, PlayableType.STATION),
            MediaIdentifier(mediaId, MediaType.STATION),
            mediaTitle,
            null,
            mediaLogo ?: "",
            mediaLogo ?: "",
            true,
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            false,
            null,
            null,
            PlayableUserState()
        )
        val description = MediaBuilderCore.toStationDescription(playable, false).description

        playMediaDescription(controller, mediaId, description)
    }

    companion object {
        /**
         * These are compared with intent.action in handleWidgetAction. Any other action is logged
         * and ignored.
         */
        private const val WIDGET_CLICK_PLAY = "WIDGET_CLICK_PLAY"
        private const val WIDGET_CLICK_PAUSE = "WIDGET_CLICK_PAUSE"
    }
}
