/*
 * Drives a full-screen player around an endlessly wrapping carousel of the media session queue,
 * and leaves the media type, ad placement, playable id and hide callback to subclasses. Queue
 * updates from the shared view model fill the carousel only while the fragment is active. Playback
 * states of the matching media type are stored, then either move the carousel or refresh the play
 * controls. When the user settles on a different carousel item, its content is loaded through a
 * per-fragment view model and validated, then handed to PlaybackControls, with an error sheet or a
 * subscription screen on failure. While active and playing, a runnable posted on the view can
 * advance the selection on a timer, and a banner ad child fragment is shown depending on the
 * billing answer.
 */
package de.calteto.android.appbase.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import de.calteto.android.appbase.R
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import de.calteto.android.player.playback.PlaybackControls
import pagetransform.ScaleTransformer
import adapters.QueueAdapter
import ads.AdPlacement
import app.ui.ads.AdDisplayFragment
import app.setup.AppInitializer
import app.setup.BillingViewModel
import ui.binding.PlayerScreenBinding
import app.util.ActivityUtils
import app.util.DebugStrings
import app.util.NumberUtils
import app.util.ResourceStatusUtils
import app.deeplink.DeepLinkRouter
import app.listeners.VisibilityListener
import app.media.metadata.MediaDescriptionUtils
import app.media.metadata.PlaybackStateUtils
import app.result.Answer
import app.screens.ScreenRegistry
import app.tracking.Screen
import sheets.PlayableActionsSheet
import ui.streamerror.BlockedStreamError
import ui.streamerror.InvalidStreamError
import ui.streamerror.StreamErrorSpec
import app.instrument.Analytics
import app.util.FeatureFlags
import app.image.GlideUtils
import app.image.ListBundles
import app.image.NavBundles
import app.image.UiUtils
import app.validation.PlayableValidationResult
import app.validation.PlayableValidator
import app.viewmodel.ContentViewModel
import app.data.Resource
import java.util.concurrent.TimeUnit

/**
 * Manages a carousel of medias where the user can select one to play or do other actions.
 */
abstract class FullScreenPlayerFragment : BaseStationFragment(),
    DiscreteScrollView.OnItemChangedListener<QueueAdapter.QueueViewHolder>, VisibilityListener {

    // Navigation
    private var previousMedia: MediaDescriptionCompat? = null
    /**
     * Media most recently passed to selectMedia or taken from the active queue item in
     * refreshFullScreenView; onCurrentItemChanged compares against it so the same item is not
     * selected twice.
     */
    protected var currentMedia: MediaDescriptionCompat? = null

    // UI
    private var _binding: PlayerScreenBinding? = null
    /**
     * Last playback state whose identifier had this fragment's media type. It is stored even while
     * inactive, and both auto-progress and the carousel position are derived from it.
     */
    private var lastPlaybackState: PlaybackStateCompat? = null
    /**
     * Set by activate and cleared by deactivate; it gates queue updates, playback UI updates,
     * auto-progress and the cast menu.
     */
    private var active = false
    /**
     * Identifier tapped while the playback controller was not active. refreshFullScreenView
     * replays it through onMediaPlay, and it is only cleared once playback can actually be
     * started.
     */
    private var pendingIdentifier: MediaIdentifier? = null

    // Carousel
    private lateinit var carouselAdapter: QueueAdapter
    /**
     * Both carousel fields are recreated by setupCarousel and must not be read before
     * onViewCreated; carouselAdapter holds the real queue items, while the wrapper maps them onto
     * endless adapter positions.
     */
    private lateinit var carouselAdapterWrapper: InfiniteScrollAdapter<QueueAdapter.QueueViewHolder>

    // Model
    lateinit var currentMediaViewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the ad answer is shared with other fragments of the same
     * activity.
     */
    private val billingViewModel: BillingViewModel by activityViewModels { BillingViewModel.factory() }

    /**
     * Created lazily from currentMediaViewModelFactory, so that factory must be assigned before
     * the first access, which happens in startPlay; it loads the single episode or playable about
     * to be played.
     */
    private val currentMediaViewModel: ContentViewModel by viewModels { currentMediaViewModelFactory }

    // Moves the carousel to the next item, wrapping around at the end
    private val autoProgressRunnable: Runnable = Runnable {
        // Works on the real queue index, not the endless adapter position: with 5 items, index 4
        // wraps to 0 and index 2 goes to 3.
        val currentPosition = carouselAdapterWrapper.realCurrentPosition
        val nextPosition = if (currentPosition >= carouselAdapter.itemCount - 1) {
            0
        } else {
            currentPosition + 1
        }
        timber.log.Timber.v("AutoProgress from position [%d] to position [%d]", currentPosition, nextPosition)
        // Selection passes allowPlayChange false, so no click analytics are sent, though playback
        // still switches when the controller is active; updateAutoProgress then schedules the next
        // step or cancels it.
        val description = (carouselAdapter.items[nextPosition] as MediaSessionCompat.QueueItem).description
        selectMedia(description, false)
        updateAutoProgress()
    }

    /**
     * Only valid between onCreateView and onDestroyView; the !! throws outside that window, which
     * is why many callers check view first.
     */
    protected val binding: PlayerScreenBinding
        get() = _binding!!

    /**
     * Its name is passed to the ad fragment as the ad tag in showBannerAd.
     */
    protected abstract val adPlacement: AdPlacement

    /**
     * Queues, playback states and in-stream metadata whose identifier type differs from this value
     * are ignored.
     */
    protected abstract val mediaType: MediaType

    /**
     * A null id makes openDetailScreen do nothing.
     */
    protected abstract val playableId: String?

    protected abstract fun onFullScreenHidden()

    /**
     * Return the item that is currently active in the queue, according to the controller.
     */
    protected val currentQueueItem: MediaSessionCompat.QueueItem?
        get() = viewModel.activeQueueItem

    /**
     * Return the identifier of the currently active media or null.
     */
    protected val currentIdentifier: MediaIdentifier?
        get() = identifierOfItem(currentQueueItem)

    /**
     * Turns a queue id into a carousel adapter position. The id is looked up in the queue, an
     * index past the adapter's size is clamped to its last item, and getClosestPosition maps the
     * real index onto the endless adapter. For example, index 7 with 5 adapter items is first
     * clamped to 4. A missing id returns UNKNOWN_ID, which is -1 and therefore equal to the
     * RecyclerView.NO_POSITION that onPlaybackItemChanged checks.
     */
    private fun findActiveMediaPosition(
        currentId: Long,
        queue: List<MediaSessionCompat.QueueItem>
    ): Int {
        var currentActiveMediaPosition = indexOfQueueItem(currentId, queue)

        if (currentActiveMediaPosition == MediaSessionCompat.QueueItem.UNKNOWN_ID) {
            timber.log.Timber.d("Exiting findPositionOfActiveMediaInQueue() with: UNKNOWN_ID")
            return MediaSessionCompat.QueueItem.UNKNOWN_ID
        }
        if (currentActiveMediaPosition >= carouselAdapter.itemCount) {
            // We're out of sync with the queue, clamp the found index into range
            timber.log.Timber.e(
                "Adapter [%d] and list [%d] don't agree about current size, data error",
                carouselAdapter.itemCount,
                queue.size
            )
            currentActiveMediaPosition = carouselAdapter.itemCount - 1
        }

        val adapterPosition: Int = carouselAdapterWrapper.getClosestPosition(currentActiveMediaPosition)
        timber.log.Timber.d("Exiting findPositionOfActiveMediaInCarousel() with: [%s]", currentActiveMediaPosition)
        return adapterPosition
    }

    /**
     * Linear search by queueId: the first match wins, and -1 (UNKNOWN_ID) is returned when nothing
     * matches, including for an empty queue.
     */
    private fun indexOfQueueItem(itemId: Long, queue: List<MediaSessionCompat.QueueItem>): Int {
        var index = MediaSessionCompat.QueueItem.UNKNOWN_ID
        for (item in queue) {
            if (item.queueId == itemId) {
                index = queue.indexOf(item)
                break
            }
        }

        return index
    }

    /**
     * A null value leaves the current text unchanged. Newlines become spaces so multi-line
     * metadata shows on one line, e.g. Artist and Title on two lines become "Artist Title". The
     * view is written only when the text actually differs.
     */
    private fun updateNowPlaying(nowPlaying: String?) {
        if (nowPlaying != null) {
            val spacesRemoved = nowPlaying.replace("\n", " ")
            if (binding.trackText.text != spacesRemoved) {
                timber.log.Timber.d("updateNowPlaying called with: nowPlaying = [%s]", spacesRemoved)
                binding.trackText.text = spacesRemoved
            }
        }
    }

    private fun updateToolbarTitle() {
        setToolbarTitle(resolveTitle())
    }

    private fun updateTitle(title: String?) {
        binding.titleText.text = title
    }

    /**
     * Only non-empty queues whose first item has this fragment's media type reach the carousel and
     * toolbar title; an episode player, for example, drops a station queue.
     */
    private fun updateQueue(queue: List<MediaSessionCompat.QueueItem>?) {
        timber.log.Timber.d("updateQueue with: queue = %s", queue)
        if (!queue.isNullOrEmpty()) {
            val identifier = toMediaIdentifier(queue[0].description)

            // Ignore queues that don't have the same type
            if (identifier?.type == mediaType) {
                updateCarousel(queue)
                updateToolbarTitle()
            }
        }
    }

    /**
     * Maps a failed validation to the error spec shown in PlayableActionsSheet. Only the
     * country-block and invalid-streams results have a spec; any other value throws
     * IllegalArgumentException, so handlePlayable filters VALID and SUBSCRIPTION_NOT_SUFFICIENT
     * first.
     */
    private fun createResultHandler(details: PlayableValidationResult): StreamErrorSpec {
        return when (details) {
            PlayableValidationResult.BLOCKED_BY_COUNTRY -> BlockedStreamError()
            PlayableValidationResult.INVALID_STREAMS -> InvalidStreamError()
            PlayableValidationResult.VALID -> throw IllegalArgumentException("A valid result cannot have a handler")
            else -> throw IllegalArgumentException("A valid result cannot have a handler")
        }
    }

    private fun findQueueItem(identifier: MediaIdentifier?): MediaSessionCompat.QueueItem? {
        return viewModel.getQueueItem(identifier)
    }

    /**
     * A blank queue title falls back to the stations or episodes string, chosen by mediaType. A
     * title starting with #EpisodeList#, such as "#EpisodeList#123", is replaced by the episodes
     * string. Any other title is used as it stands.
     */
    private fun resolveTitle(): String {
        var title: String? = viewModel.queueTitle
        if (title.isNullOrBlank()) {
            title = getString(
                if (mediaType == MediaType.STATION) R.string.player_title_stations else R.string.player_title_episodes
            )
        } else {
            val contextTitle: String = viewModel.queueTitle
            if (contextTitle.startsWith("#EpisodeList#")) {
                title = getString(R.string.player_title_episodes)
            }
        }
        return title!!
    }

    /**
     * Refreshes the play button binding, the background, the title and the track line for one
     * media; a null media does nothing. The track line prefers the latest in-stream metadata when
     * its identifier matches this media, and otherwise uses the media's subtitle.
     */
    protected open fun updateMediaElements(media: MediaDescriptionCompat?) {
        timber.log.Timber.d("updateMediaElements called with media [%s]", media)
        if (media != null) {
            updateMediaElementsBinding(media)
            updateBackground(media)
            updateTitle(media.title?.toString())
            val metadata = viewModel.inStreamMetadataUpdates.value as Pair<MediaIdentifier, String>?
            updateNowPlaying(
                (if (metadata != null && MediaDescriptionUtils.getMediaIdentifier(media) == metadata.first) {
                    metadata.second
                } else {
                    media.subtitle
                }) as String?
            )
        }
    }

    /**
     * A YES answer hides the ad frame. Any other answer adds the banner fragment only if none
     * tagged FRAGMENT_TAG_AD exists yet, so repeated emissions do not stack ad fragments, and then
     * shows the frame.
     */
    private fun observeAdVisibility() {
        billingViewModel.adAnswer.observe(viewLifecycleOwner) { answer ->
            if (answer == Answer.YES) {
                binding.frame.visibility = View.GONE
            } else {
                if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG_AD) == null) {
                    showBannerAd()
                }
                binding.frame.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Creates a fresh adapter and wrapper on every call, replacing whatever the carousel showed
     * before. Ten items are kept off screen, side items are scaled between 1 and 0.791, and this
     * fragment both feeds QueueAdapter and listens for item changes.
     */
    private fun setupCarousel() {
        carouselAdapter = QueueAdapter(requireContext(), this)
        carouselAdapterWrapper = InfiniteScrollAdapter.wrap(carouselAdapter)
        binding.scrollView.adapter = carouselAdapterWrapper
        binding.scrollView.setOffscreenItems(10)
        binding.scrollView.setOverScrollEnabled(true)
        binding.scrollView.setItemTransformer(
            ScaleTransformer.Builder()
                .setBaseScale(OPACITY_BASE_SCALE)
                .setMinScale(OPACITY_MIN_SCALE)
                .build()
        )
        binding.scrollView.addOnItemChangedListener(this)
    }

    /**
     * Replaces the contents of ad_container with a new AdDisplayFragment tagged FRAGMENT_TAG_AD,
     * so that observeAdVisibility and refreshAd can find it. The bundle carries the player screen,
     * the refresh-outside flag and the placement name.
     */
    private fun showBannerAd() {
        timber.log.Timber.v("initBanner Ad for type [%s]", adPlacement)
        val transaction = childFragmentManager.beginTransaction()
        val args: Bundle = ListBundles.screenBundle(Screen.FULL_SCREEN_PLAYER)
        args.putBoolean("BUNDLE_KEY_AD_REFRESH_OUTSIDE", true)
        args.putString("BUNDLE_KEY_AD_TAG", adPlacement.name)
        transaction.replace(
            R.id.ad_container,
            AdDisplayFragment.newInstance(args),
            FRAGMENT_TAG_AD
        )
        transaction.commit()
    }

    /**
     * Queue emissions while inactive are dropped; refreshFullScreenView reads the latest queue
     * value later, so nothing is lost for good.
     */
    private fun observeQueue() {
        viewModel.queueUpdates.observe(viewLifecycleOwner) { queue ->
            if (active) {
                updateQueue(queue as List<MediaSessionCompat.QueueItem>?)
            }
        }
    }

    /**
     * One-shot wait: the first emission with ready data removes this owner's observers from
     * episodeResult and starts playback, and earlier loading emissions are ignored.
     */
    private fun observeEpisodeAndPlay(mediaDescription: MediaDescriptionCompat) {
        currentMediaViewModel.episodeResult.observe(viewLifecycleOwner) { podcast ->
            if (ResourceStatusUtils.isDataReady(podcast!! as Resource<*>)) {
                currentMediaViewModel.episodeResult.removeObservers(viewLifecycleOwner)
                startPlayIfNeeded(mediaDescription)
            }
        }
    }

    /**
     * The controller's queue is built only when it has none, from the current queue value and the
     * resolved title, so an existing queue is kept. If play reports failure, onMediaStop resets
     * the button to paused and pauses the controller.
     */
    private fun startPlayIfNeeded(media: MediaDescriptionCompat) {
        val activity: FragmentActivity = requireActivity()

        // Build the queue if not already present in player controller
        if (!PlaybackControls.hasQueue(activity)) {
            PlaybackControls.replaceQueueFromItems(activity, resolveTitle(), (viewModel.queueUpdates.value as List<MediaSessionCompat.QueueItem>?))
        }

        // Reset the UI if playback could not be started
        if (!PlaybackControls.play(requireActivity(), media, toolbarHost)) {
            onMediaStop()
        }
    }

    /**
     * Same one-shot pattern as observeEpisodeAndPlay, except that the ready playable goes through
     * handlePlayable for validation before any playback starts.
     */
    private fun observeStationAndPlay(mediaDescription: MediaDescriptionCompat) {
        currentMediaViewModel.playableResult.observe(viewLifecycleOwner) { value ->
            val stationRes = value as Resource<*>
            if (ResourceStatusUtils.isDataReady(stationRes)) {
                currentMediaViewModel.playableResult.removeObservers(viewLifecycleOwner)
                handlePlayable(stationRes.data as Playable?, mediaDescription)
            }
        }
    }

    /**
     * Moves the carousel to the item that lastPlaybackState marks as active. Nothing happens
     * without a view, a queue, adapter items or a known position. At position 0 only the media
     * elements of the active queue item are refreshed; any other position is scrolled to, smoothly
     * when requested.
     */
    private fun onPlaybackItemChanged(smoothScroll: Boolean, newQueue: List<MediaSessionCompat.QueueItem>?) {
        timber.log.Timber.d("onPlaybackItemChanged with: smooth = [%s], queueSize = [%d]", smoothScroll, newQueue?.size)
        if (view == null || newQueue == null) {
            return
        }

        if (carouselAdapterWrapper.itemCount < 1) {
            return
        }
        val position = findActivePositionInList(newQueue)
        if (position == RecyclerView.NO_POSITION) {
            // Data is not in sync -> ignore the call
            timber.log.Timber.e(
                "onPlaybackItemChanged: Data error, the queue [%s] does not contain active id [%s]",
                newQueue,
                lastPlaybackState
            )
            return
        }
        timber.log.Timber.v(
            "onPlaybackItemChanged to position [%d] with real [%d], current [%d]",
            position,
            carouselAdapterWrapper.getRealPosition(position),
            carouselAdapterWrapper.realCurrentPosition
        )
        if (position != 0) {
            scrollToPosition(smoothScroll, position)
        } else {
            // The active item is the first of the queue, bring the UI back to it
            val item = currentQueueItem
            if (item != null) {
                updateMediaElements(item.description)
            }
        }
    }

    /**
     * Entry point for the non-skipping state updates from getTertiaryObserver.
     */
    private fun onPlaybackStateChanged() {
        timber.log.Timber.d(
            "onPlaybackStateChanged called, mLastPlaybackStateUpdate = [%s]",
            lastPlaybackState
        )
        updatePlayElements()
    }

    /**
     * Needs a stored state, an active queue item and a view. The button and equalizer show the
     * real state only when the state's active queue id equals the controller's active item;
     * otherwise both show paused. Auto-progress is re-evaluated on every call, since the state may
     * have switched between playing and not playing.
     */
    open fun updatePlayElements() {
        timber.log.Timber.d("updatePlayElements with mLastPlaybackStateUpdate = [%s]", lastPlaybackState)
        if (lastPlaybackState == null || currentQueueItem == null || view == null) {
            return
        }
        updateAutoProgress()
        if (lastPlaybackState!!.activeQueueItemId == currentQueueItem!!.queueId) {
            val state = lastPlaybackState!!.state
            binding.equalizerView.setPlayPause(state)
            binding.playPauseButton.updatePlaybackState(state)
        } else {
            // This is not the currently playing item, so let's reset the play button etc...
            binding.playPauseButton.showPaused()
            binding.equalizerView.setPlayPause(false)
        }
    }

    /**
     * Observer for pairs of identifier and in-stream text. The text is applied only when it
     * belongs to the currently active media and to this fragment's media type.
     */
    override fun getSecondaryObserver(): Observer<*> {
        return Observer<Pair<MediaIdentifier, String>> { metadata ->
            timber.log.Timber.d("onStreamMetadataUpdate with: metadata = [%s]", metadata)
            if (currentIdentifier == metadata.first && mediaType == metadata.first.type) {
                updateNowPlaying(metadata.second)
            }
        }
    }

    /**
     * Observer for playback states. States of another media type are ignored entirely. Matching
     * states are stored even while inactive, but drive the UI only when a view exists and the
     * fragment is active. Skipping states reposition the carousel with a smooth scroll over the
     * current queue, and every other state refreshes the play controls.
     */
    override fun getTertiaryObserver(): Observer<*> {
        return Observer<PlaybackStateCompat> { update ->
            timber.log.Timber.d("onPlaybackStateUpdate with: update = [%s]", update)
            val identifier = PlaybackStateUtils.getMediaIdentifier(update)
            if (identifier != null && identifier.type == mediaType) {
                lastPlaybackState = update
                if (view != null && active) {
                    if (update.state != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT &&
                        update.state != PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS &&
                        update.state != PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM
                    ) {
                        onPlaybackStateChanged()
                    } else {
                        onPlaybackItemChanged(true, (viewModel.queueUpdates.value as List<MediaSessionCompat.QueueItem>?))
                    }
                }
            }
        }
    }

    /**
     * The ad answer observer is removed here and is added again only in onViewCreated.
     */
    override fun onPause() {
        super.onPause()
        billingViewModel.adAnswer.removeObservers(viewLifecycleOwner)
    }

    /**
     * deactivate runs before super, so the auto-progress callback is still removed from the
     * existing view and onFullScreenHidden fires; the binding is cleared last.
     */
    override fun onDestroyView() {
        deactivate()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only large screens rebuild here. The carousel is recreated, the ad is reloaded and the view
     * is refreshed with manually set to false, so the queue and media elements are reapplied only
     * while active.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        timber.log.Timber.d("onConfigurationChanged with: newConfig = [%s]", newConfig)
        if (UiUtils.isLargeScreen(resources) && view != null) {
            timber.log.Timber.d("onConfigurationChanged refreshing view")
            requireView().invalidate()
            setupCarousel()
            refreshAd()
            refreshFullScreenView(false)
        }
    }

    /**
     * The binding is kept until onDestroyView clears it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PlayerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The carousel adapters must exist before refreshFullScreenView, which can
     * push the current queue into them, and the views must be set up before media elements are
     * drawn. The ad observer is skipped entirely when the feature flag disables ads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        timber.log.Timber.d(
            "onViewCreated with: savedInstanceState = [%s]",
            DebugStrings.bundleToString(savedInstanceState)
        )
        super.onViewCreated(view, savedInstanceState)
        setupCarousel()
        setupViews()
        refreshFullScreenView(true)
        if (!FeatureFlags.isAdsDisabled()) {
            observeAdVisibility()
        }
        observeQueue()
    }

    /**
     * onCreateView does not use this value; it inflates through PlayerScreenBinding instead.
     */
    fun getLayoutResId(): Int {
        return R.layout.fragment_player
    }

    /**
     * Returns null because the layout comes from onCreateView.
     */
    override fun getContentView(): View? {
        return null
    }

    /**
     * Open the detail screen related to the currently shown item in the carousel.
     */
    private fun openDetailScreen() {
        // Chooses the detail screen by mediaType. EPISODE opens podcast_detail with a PODCAST
        // identifier, and any other type opens station_detail with a STATION identifier; a null
        // playableId opens nothing.
        val mediaType = mediaType
        val id = playableId

        timber.log.Timber.d(
            "openDetailScreen with type = [%s], playableId = [%s]",
            mediaType, id
        )
        id?.let { s ->
            dialogListener?.onNavigate(
                if (mediaType == MediaType.EPISODE) R.id.podcast_detail else R.id.station_detail,
                NavBundles.playableBundle(
                    PlayableIdentifier(
                        s,
                        if (mediaType == MediaType.EPISODE) PlayableType.PODCAST else PlayableType.STATION
                    ), false, true, false, false
                )
            )
        }
    }

    /**
     * A null playable does nothing, and VALID starts playback. SUBSCRIPTION_NOT_SUFFICIENT moves
     * the carousel back to the playing item, tracks the requirement, asks a ListCallback activity
     * for the PRIME_LAYER screen, clears the queue and shows paused. Any other result opens
     * PlayableActionsSheet with the matching error spec.
     */
    private fun handlePlayable(playable: Playable?, mediaDescription: MediaDescriptionCompat) {
        if (playable == null) {
            return
        }
        val result = PlayableValidator.validate(navigator.isDebugMode, playable)
        if (result == PlayableValidationResult.VALID) {
            startPlayIfNeeded(mediaDescription)
        } else if (result == PlayableValidationResult.SUBSCRIPTION_NOT_SUFFICIENT) {
            val queue = (viewModel.queueUpdates.value as List<MediaSessionCompat.QueueItem>?)
            onPlaybackItemChanged(true, queue!!)
            Analytics.trackPrimeRequired(context, false)
            (activity as? host.ListCallback)?.onListRequested(DeepLinkRouter.DeepLinkScreen.PRIME_LAYER, false)
            viewModel.clearQueue()
            if (view != null) {
                binding.playPauseButton.showPaused()
            }
        } else {
            val openStreamDialog = PlayableActionsSheet(
                createResultHandler(result),
                playable.identifier
            )
            openStreamDialog.show(
                childFragmentManager,
                PlayableActionsSheet::class.java.simpleName
            )
        }
    }

    /**
     * Returns currentMedia, the media most recently selected or refreshed.
     */
    protected fun getNextMedia(): MediaDescriptionCompat? {
        return currentMedia
    }

    /**
     * Tracks the play click first, then requires the tapped item to be in the queue. If the
     * controller is not active yet, the identifier is parked in pendingIdentifier for
     * refreshFullScreenView; otherwise the parked id is cleared and playback starts right away.
     */
    override fun onMediaPlay(identifier: MediaIdentifier?) {
        timber.log.Timber.d("onPlayClicked with: mediaId = [%s]", identifier)
        if (activity == null) {
            timber.log.Timber.w("onPlayClicked: Activity not ready")
            return
        }

        openPlayerScreen()
        val item = findQueueItem(identifier)
        // If item is null we can't proceed: the metadata is not here yet
        if (item == null) {
            timber.log.Timber.i("onPlayClicked in FSP but media not ready")
            return
        }
        if (!PlaybackControls.isActive(requireActivity())) {
            // Register the id that should be played so we can resume
            // this task when client connects
            pendingIdentifier = identifier
        } else {
            pendingIdentifier = null
            startPlay(item.description)
        }
    }

    /**
     * Does nothing when inactive or detached. Otherwise it re-evaluates auto-progress, reloads the
     * ad and registers the full-screen player screen with ScreenRegistry.
     */
    override fun clearItems() {
        if (!active || activity == null) return
        updateAutoProgress()
        refreshAd()
        timber.log.Timber.d("onScreenSelectedByUser called on [%s]", this)
        ScreenRegistry.openScreen(requireActivity(), Screen.FULL_SCREEN_PLAYER)
    }

    override fun onToolbarNavigationClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Title taps open the detail screen, and trackText is marked selected. The image switcher gets
     * fade animations and a factory of centre-cropped ImageViews that fill the parent. Its tag is
     * reset to null, so the first URI in updateBackground never matches it.
     */
    protected open fun setupViews() {
        binding.titleText.setOnClickListener { openDetailScreen() }
        binding.trackText.isSelected = true

        // ImageSwitcher
        binding.imageSwitcher.tag = null
        binding.imageSwitcher.setFactory {
            val imageView = ImageView(activity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            imageView
        }
        val inAnimation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.fade_in)
        val outAnimation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.fade_out)
        binding.imageSwitcher.inAnimation = inAnimation
        binding.imageSwitcher.outAnimation = outAnimation
    }

    /**
     * Carousel callback after a scroll settles. The media is read from the item view's
     * tag_media_description tag. Items without that tag, or with the same identifier as
     * currentMedia, are ignored, so landing on the already current item does nothing.
     */
    override fun onCurrentItemChanged(
        viewHolder: QueueAdapter.QueueViewHolder?,
        adapterPosition: Int
    ) {
        timber.log.Timber.d("onCurrentItemChanged called with: viewHolder = [%s], adapterPosition = [%s]", viewHolder, adapterPosition)
        if (activity == null || viewHolder == null) {
            return
        }
        val mediaDescription: Any? = viewHolder.itemView.getTag(R.id.tag_media_description)
        if (mediaDescription is MediaDescriptionCompat) {
            if (toMediaIdentifier(mediaDescription) != toMediaIdentifier(currentMedia)) {
                selectMedia(mediaDescription, true)
            }
        }
    }

    /**
     * Called when a media has been selected (i.e. is about to be played) or the active player has
     * switched to a new media.
     *
     * @param media           where the marker should scroll
     * @param allowPlayChange allow to change play status after the selection
     */
    protected open fun selectMedia(
        media: MediaDescriptionCompat,
        allowPlayChange: Boolean
    ) {
        // previousMedia keeps the prior value. The view updates are skipped when there is no view,
        // but playback may still start. With allowPlayChange set, a started playback is tracked as
        // a play click and an unchanged one as a module click.
        timber.log.Timber.d("onNewItemSelected: [%s]", media)
        previousMedia = currentMedia // store before updating field
        currentMedia = media
        if (view != null) {
            updateMediaElementsBinding(media)
            updateMediaElements(media)
        }

        val isStarted = startPlayIfNeededCheck(media)
        if (allowPlayChange) {
            if (isStarted) {
                openPlayerScreen()
            } else {
                showCastOverlay()
            }
        }
    }

    /**
     * Tracks a module click, then opens the detail screen.
     */
    fun onDetailsClicked(clicked: Boolean) {
        showCastOverlay()
        openDetailScreen()
    }

    override fun onSwitchChanged(isChecked: Boolean) {
    }

    /**
     * The button is reset only when a view exists, but the pause is always sent to the controller.
     */
    override fun onMediaStop() {
        if (view != null) {
            binding.playPauseButton.showPaused()
        }
        PlaybackControls.pause(requireActivity())
    }

    /**
     * Applies the controller's active queue item when called manually or while active, provided a
     * view and an item exist. The item becomes currentMedia, the latest queue is pushed into the
     * carousel, and the media and play elements are redrawn. A parked pendingIdentifier is
     * replayed whatever happened above, so a play request made before the controller connected
     * runs here.
     */
    open fun refreshFullScreenView(manually: Boolean) {
        timber.log.Timber.v(
            "refreshFullScreenView on [%s] with: mActive = [%s], hasView = [%s]",
            mediaType, active, view != null
        )
        val item = currentQueueItem
        if ((manually || active) && view != null && item != null) {
            currentMedia = item.description
            updateQueue((viewModel.queueUpdates.value as List<MediaSessionCompat.QueueItem>?))
            updateMediaElements(item.description)
            updatePlayElements()
        }
        val identifier = pendingIdentifier
        if (identifier != null) {
            timber.log.Timber.i("There was a pending play request for [$identifier], playing now")
            onMediaPlay(pendingIdentifier)
        }
    }

    /**
     * Rebinds the play/pause button to the media's identifier, with this fragment as its listener.
     */
    private fun updateMediaElementsBinding(media: MediaDescriptionCompat) {
        binding.playPauseButton.bind(MediaDescriptionUtils.getMediaIdentifier(media), this)
    }

    /**
     * Decides between smooth and instant scrolling. It returns true only when a smooth scroll was
     * requested and NumberUtils.isGreaterThan holds for the layout manager's item count and the
     * target position.
     */
    private fun isAlreadyAtPosition(
        smoothScroll: Boolean,
        position: Int
    ): Boolean {
        if (smoothScroll) {
            val layoutManager: RecyclerView.LayoutManager? =
                binding.scrollView.layoutManager
            if (NumberUtils.isGreaterThan(layoutManager?.itemCount, position)) {
                return true
            }
        }
        return false
    }

    /**
     * A true result animates to the position; otherwise the carousel jumps there directly.
     */
    private fun scrollToPosition(smoothScroll: Boolean, position: Int) {
        if (isAlreadyAtPosition(smoothScroll, position)) {
            binding.scrollView.smoothScrollToPosition(position)
        } else {
            binding.scrollView.scrollToPosition(position)
        }
    }

    /**
     * Any pending callback is removed before posting, so at most one auto-progress step is queued
     * on the view. The delay is navigator.autoProgressSeconds in milliseconds, e.g. 8 seconds
     * gives 8000 ms.
     */
    private fun scheduleAutoProgress() {
        if (view != null) {
            requireView().removeCallbacks(autoProgressRunnable)
            requireView().postDelayed(
                autoProgressRunnable,
                TimeUnit.SECONDS.toMillis(navigator.autoProgressSeconds)
            )
        }
    }

    /**
     * Becoming visible cancels the timer. Becoming hidden restarts it only while active with
     * auto-progress enabled, and unlike updateAutoProgress it does not check for a playing state.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            cancelAutoProgress()
        } else if (active && navigator.isAutoProgress) {
            scheduleAutoProgress()
        }
    }

    /**
     * Starts playback and returns true only when the controller is active and nothing is active
     * yet or the media differs from the active one. An inactive controller or the same media
     * returns false.
     */
    private fun startPlayIfNeededCheck(media: MediaDescriptionCompat): Boolean {
        if (activity != null && PlaybackControls.isActive(activity)) {
            val currentIdentifier: MediaIdentifier? = currentIdentifier
            if (currentIdentifier == null || currentIdentifier != toMediaIdentifier(media)) {
                startPlay(media)
                return true
            }
        }
        return false
    }

    /**
     * Start playing this media within a running controller.
     */
    private fun startPlay(media: MediaDescriptionCompat) {
        // Nothing happens when the media has no identifier. The content request is sent first. An
        // EPISODE then waits on episodeResult and every other type waits on playableResult, and
        // only a ready result continues to playback.
        timber.log.Timber.d("startPlay with: media = [%s]", media)
        val identifier = MediaDescriptionUtils.getMediaIdentifier(media)
        if (identifier != null) {
            // Request the content to the view model, the observer should react upon new content
            currentMediaViewModel.loadMedia(identifier)

            // Launch the play only after we gather the result of the request
            if (identifier.type == MediaType.EPISODE) {
                observeEpisodeAndPlay(media)
            } else {
                observeStationAndPlay(media)
            }
        }
    }

    /**
     * Callbacks are posted on the view, so without a view there is nothing to remove.
     */
    private fun cancelAutoProgress() {
        if (view != null) {
            requireView().removeCallbacks(autoProgressRunnable)
        }
    }

    /**
     * Only records the play click; no navigation happens here.
     */
    private fun openPlayerScreen() {
        Analytics.trackPlayClick(context, Module.PLAYER_FULLSCREEN)
    }

    /**
     * Activation may schedule auto-progress at once when the stored state is playing.
     */
    fun activate() {
        active = true
        updateAutoProgress()
    }

    /**
     * Deactivation always cancels auto-progress and then notifies the subclass through
     * onFullScreenHidden.
     */
    fun deactivate() {
        active = false
        updateAutoProgress()
        onFullScreenHidden()
    }

    /**
     * The cast menu follows the active flag.
     */
    override fun shouldShowCastMenu(): Boolean {
        return active
    }

    /**
     * Auto-progress runs only while active, with the last state STATE_PLAYING and auto-progress
     * enabled in the navigator; in every other case any pending step is cancelled.
     */
    private fun updateAutoProgress() {
        if (active) {
            val state = lastPlaybackState
            if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING && navigator.isAutoProgress) {
                scheduleAutoProgress()
                return
            }
        }
        cancelAutoProgress()
    }

    /**
     * Loads the icon into the image switcher only when there is a view, a usable FragmentActivity
     * and a non-null icon URI that differs from the switcher's tag.
     */
    private fun updateBackground(media: MediaDescriptionCompat) {
        timber.log.Timber.d("updateBackground called with: media = [%s]", media)
        val uri = media.iconUri
        val activity = activity
        if (view != null && activity is FragmentActivity && ActivityUtils.isUsable(activity) && uri != null
            && binding.imageSwitcher.tag != uri
        ) {
            GlideUtils.loadIntoSwitcher(activity, binding.imageSwitcher, uri)
        }
    }

    /**
     * Without a stored playback state no item can be active, so NO_POSITION is returned.
     */
    private fun findActivePositionInList(queue: List<MediaSessionCompat.QueueItem>): Int {
        if (lastPlaybackState == null) {
            return RecyclerView.NO_POSITION
        }
        return findActiveMediaPosition(lastPlaybackState!!.activeQueueItemId, queue)
    }

    /**
     * Empty queues and queues the adapter reports as unchanged are skipped. Otherwise the items
     * are replaced, the icons preloaded and the carousel moved without animation to the active
     * item.
     */
    private fun updateCarousel(queue: List<MediaSessionCompat.QueueItem>) {
        timber.log.Timber.d("updateCarousel called")
        if (queue.isNotEmpty()) {
            if (carouselAdapter.hasChanged(queue)) {
                carouselAdapter.setItems(queue)
                preloadImages(queue)
                onPlaybackItemChanged(false, queue)
            }
        }
    }

    /**
     * Starts a blurred preload of each item's icon URI, tied to this fragment.
     */
    private fun preloadImages(queue: List<MediaSessionCompat.QueueItem>) {
        for (item in queue) {
            GlideUtils.preloadBlur(
                this,
                item.description.iconUri
            )
        }
    }

    /**
     * A connected billing client hides the ad frame. Otherwise an existing AdDisplayFragment is
     * asked to load a new ad, and nothing is created when none exists.
     */
    private fun refreshAd() {
        if (AppInitializer.isBillingConnected()) {
            binding.frame.visibility = View.GONE
        } else {
            val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_AD)
            if (fragment is AdDisplayFragment) {
                fragment.loadAd()
            }
        }
    }

    /**
     * Only tracks a module click for the full-screen player.
     */
    protected fun showCastOverlay() {
        Analytics.trackModuleClick(context, Module.PLAYER_FULLSCREEN)
    }

    override fun createToolbar(): Toolbar = binding.toolbar

    override fun createTitleView(): TextView = binding.statusText

    /**
     * Ready only when pageListener exists and reports itself enabled.
     */
    override val isNavHostReady: Boolean
        get() {
            val navHostProvider = pageListener
            return navHostProvider != null && navHostProvider.isEnabled
        }

    val cancelResId: Int
        get() = android.R.string.cancel

    companion object {
        private const val FRAGMENT_TAG_AD = "FRAGMENT_AD_TAG"
        /**
         * Scale of the side items relative to the centred one, used by the carousel's item
         * transformer.
         */
        private const val OPACITY_MIN_SCALE = 0.791f
        private const val OPACITY_BASE_SCALE = 1f

        /**
         * A null item or a null description gives a null identifier.
         */
        private fun identifierOfItem(item: MediaSessionCompat.QueueItem?): MediaIdentifier? {
            if (item != null) {
                val description = item.description
                if (description != null) {
                    return MediaDescriptionUtils.getMediaIdentifier(description)
                }
            }
            return null
        }

        /**
         * Delegates to MediaDescriptionUtils, so media are compared by identifier rather than by
         * description object.
         */
        @JvmStatic
        protected fun toMediaIdentifier(mediaDescription: MediaDescriptionCompat?): MediaIdentifier? {
            return MediaDescriptionUtils.getMediaIdentifier(mediaDescription)
        }
    }
}
