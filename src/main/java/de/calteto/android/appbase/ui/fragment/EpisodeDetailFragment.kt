/*
 * Shows the detail screen for one podcast episode and fills header and body child fragments from
 * two chained LiveData sources. readArguments must run before onViewCreated, because
 * observeEpisode and createBodyFragment read episodeId and the flags it sets. Once the episode
 * resource is ready, updatePodcastDetails uses the episode's parentId to load the parent podcast
 * playable, unless a matching playable is already cached. Each ready result updates the toolbar,
 * image and body. updateHeader may schedule a one-shot auto-start of playback that is guarded by
 * the autoStart flag.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import app.data.Resource
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Episode
import de.calteto.android.domain.models.Playable
import app.base.ComponentInterface
import app.image.PlayableUtils
import javax.inject.Inject
import kotlin.properties.Delegates
import app.screens.ScreenRegistry
import app.tracking.Screen
import app.tracking.TrackingSource
import app.util.ResourceStatusUtils
import app.viewmodel.EpisodeViewModel
import app.viewmodel.PlayableViewModel
import timber.log.Timber

class EpisodeDetailFragment : BaseDetailFragment() {

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEpisode()
    }

    override fun onDestroyView() {
        // viewLifecycleOwner throws when no view exists, so the observers are only removed while
        // the view is still there.
        if (view != null) {
            playableLiveData?.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)

        if (bundle != null) {
            // requireNotNull fails fast when the episode id is missing. When the bundle is null,
            // nothing is assigned here, and later reads of episodeId, autoStart or isAdAllowed
            // throw.
            episodeId = requireNotNull(bundle.getString("BUNDLE_KEY_PODCAST_EPISODE_ID"))

            isAdAllowed = bundle.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true)
            autoStart = bundle.getBoolean("BUNDLE_KEY_AUTOSTART", false)
        }
    }

    @Inject
    lateinit var mPlayableViewModel: PlayableViewModel

    @Inject
    lateinit var mEpisodeViewModel: EpisodeViewModel

    private lateinit var episodeId: String

    private var episode: Episode? = null

    private var playable: Playable? = null

    private var episodeLiveData: LiveData<Resource<*>>? = null

    private var playableLiveData: LiveData<Resource<*>>? = null

    private fun observeEpisode() {
        updateHeader()

        // The LiveData is fetched only once per fragment instance. When the view is recreated, its
        // old observers are dropped so that only one observer stays attached for the current view
        // lifecycle.
        if (this.episodeLiveData != null) {
            this.episodeLiveData!!.removeObservers(viewLifecycleOwner)
        } else {
            @Suppress("UNCHECKED_CAST")
            this.episodeLiveData = mEpisodeViewModel.getEpisodeById(episodeId) as LiveData<Resource<*>>
        }

        episodeLiveData!!.observe(viewLifecycleOwner) { episodeResource ->
            Timber.d("observe getEpisodeById -> [%s]", episodeResource)

            if (ResourceStatusUtils.isDataReady(episodeResource)) {
                episode = requireNotNull(episodeResource.data) as Episode

                // Whatever shouldProcessResult decides, the header and details are refreshed
                // below; its true result only marks the playable as loaded.
                val playbackSwitched =
                    shouldProcessResult(episode, episodeResource.status, false)

                if (playbackSwitched) {
                    setPlayableLoaded(true)
                }

                // Calling this again hands the loaded episode to the header. It also posts another
                // auto-start, which startPlayback ignores after the first one has cleared
                // autoStart.
                updateHeader()
                updatePodcastDetails()
            }
        }
    }

    private fun observePlayable() {
        // Same reuse pattern as observeEpisode. episode is non-null here, because this is only
        // reached from updatePodcastDetails after an episode resource arrived.
        if (playableLiveData != null) {
            playableLiveData!!.removeObservers(viewLifecycleOwner)
        } else {
            @Suppress("UNCHECKED_CAST")
            playableLiveData = mPlayableViewModel.getFullPlayable(
                    PlayableIdentifier(episode!!.parentId, PlayableType.PODCAST)) as LiveData<Resource<*>>
        }

        playableLiveData!!.observe(viewLifecycleOwner) { fullResource ->
            Timber.d("observe getFullPlayableById -> [%s]", fullResource)

            if (ResourceStatusUtils.isDataReady(fullResource)) {
                playable = requireNotNull(fullResource.data) as Playable
                updatePlayableViews()
            }
        }
    }

    private fun updatePodcastDetails() {
        Timber.d("updatePodcastDetails with mEpisode = [%s], mPlayable = [%s]", episode, playable)
        val playable = this.playable
        // A cached playable is reused only when its identifier slug equals the episode's parentId;
        // otherwise the podcast is loaded or re-observed.
        if (playable != null && playable.identifier.identifierSlug == episode!!.parentId) {
            updatePlayableViews()
            return
        }
        observePlayable()
    }

    private fun updatePlayableViews() {
        // Callers reach this only after playable has been assigned.
        val playable = this.playable!!
        setToolbarTitle(playable.title)
        loadDetailImage(PlayableUtils.getPlayableImageUrl(playable))
        (bodyFragment as EpisodeDetailBodyFragment).bindPodcast(playable, episode)
    }

    private fun updateHeader() {
        // Runs from onViewCreated and from observer callbacks, so it returns early when no view
        // exists.
        if (view == null) {
            return
        }

        episode?.let {
            (headerFragment as EpisodeDetailFragment2).setEpisode(it)
        }

        scheduleAutoStart()
    }

    private fun scheduleAutoStart() {
        if (autoStart) {
            // Playback starts one second after the header update; the runnable is tied to the
            // view.
            requireView().postDelayed({ startPlayback() }, 1000L)
        }
    }

    private fun startPlayback() {
        // The delayed runnable may fire after the view is gone or after an earlier posted start.
        // Clearing autoStart makes the start happen at most once.
        if (view == null || !autoStart) {
            return
        }

        autoStart = false
        headerFragment?.recordUserPlay(
                MediaIdentifier(episodeId, MediaType.EPISODE))
    }

    override fun createHeaderFragment(): MediaBottomSheetFragment {
        return EpisodeDetailFragment2.newInstance(isAdAllowed)
    }

    override fun createBodyFragment(): ExpandableItemFragment {
        return EpisodeDetailBodyFragment.newInstance(episodeId)
    }

    /**
     * The current autoStart value is forwarded together with the episode id and the EPISODE
     * tracking source.
     */
    override fun openScreen(screen: Screen) {
        ScreenRegistry.openScreenWithData(
                requireContext(), screen, episodeId,
                TrackingSource.EPISODE, autoStart)
    }

    /**
     * Delegates.notNull throws if this is read before readArguments has assigned it from a
     * non-null bundle.
     */
    private var autoStart: Boolean by Delegates.notNull()

    private var isAdAllowed: Boolean by Delegates.notNull()
}
