/*
 * Runs the full-screen player for podcast episodes: a 0–100 percentage seek bar with elapsed and
 * remaining time, a speed button that steps through a resource array, skip back and forward
 * buttons, and a download button whose removal can be undone. selectMedia and
 * refreshFullScreenView both start the same chain: observeEpisode, then the duration, then
 * observePlaySpeed. The episode LiveData feeds updateEpisode, which filters the results and then
 * sets the title and download state, and sets the starting position once. Position and duration
 * LiveData write playbackPosition and duration, and each calls updateSeekbar. updateSeekbar does
 * nothing while isSeeking is set by the seek bar listener.
 */
package de.calteto.android.appbase.ui.fragment

import android.content.res.TypedArray
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.lifecycle.LiveData
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import app.data.Resource
import app.image.PlayableUtils
import app.media.metadata.MediaDescriptionUtils
import app.resources.R
import app.ui.util.FeatureSnackbars
import app.util.FeatureFlags
import app.util.FloatUtils
import app.util.TimeUtils
import app.util.LiveDataObserverKt
import app.viewmodel.EpisodeViewModel
import app.base.ComponentInterface
import ads.AdPlacement
import app.tracking.Screen
import logging.Logger2
import de.calteto.android.player.playback.PlaybackControls
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.models.Episode
import de.calteto.android.domain.models.EpisodeUserState

/**
 * A simple [Fragment] to use as the complete player view
 */
class EpisodeFullScreenPlayerFragment : FullScreenPlayerFragment() {

    /**
     * Filled by injectComponent through componentProvider.inject(this). It looks up episodes and
     * starts and removes downloads.
     */
    @Inject
    lateinit var episodesViewModel: EpisodeViewModel

    /**
     * Turns the seek bar's 0–100 progress into milliseconds as progress * (duration / 100). The
     * division is integer division, so 3,600,050 ms gives 36,000 per step, and progress 25 gives
     * 900,000 ms.
     */
    private val seekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user change the labels here. Programmatic progress changes
                // come from updateSeekbar, which writes the same labels itself.
                if (fromUser) {
                    val currentQueueItem = currentQueueItem
                    if (currentQueueItem != null) {
                        val description = currentQueueItem.description
                        val durationMillis = MediaDescriptionUtils.getDurationMillis(description)
                        // The same formula as in onStopTrackingTouch, so the times shown while
                        // dragging match the position the player seeks to on release.
                        val progressMillis =
                            progress.toLong() * (durationMillis / 100)

                        // Show the time immediately
                        binding.elapsedText.text =
                            TimeUtils.formatDuration(progressMillis)

                        // Show the remaining time immediately
                        binding.durationText.text =
                            PlayableUtils.formatProgress(
                                durationMillis,
                                progressMillis,
                                playbackSpeed
                            )
                    }
                }
            }

            // While this flag is set, updateSeekbar returns early, so position updates coming in
            // do not move the thumb under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            // The flag is cleared first. Only one seek is sent, on release, not one for each drag
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeeking = false
                val currentQueueItem = currentQueueItem
                if (currentQueueItem != null) {
                    val description = currentQueueItem.description
                    val durationMillis = MediaDescriptionUtils.getDurationMillis(description)
                    val progressMillis =
                        seekBar.progress.toLong() * (durationMillis / 100)
                    PlaybackControls.seekTo(requireActivity(), progressMillis)
                }
                showCastOverlay()
            }
        }

    /**
     * Steps to the next speed and takes effect in a fixed order: it updates the label and the
     * playbackSpeed field, saves the speed for the identifier's slug, then tells the player. With
     * no current identifier it returns before any TypedArray is obtained.
     */
    private fun advancePlaybackSpeed() {
        val identifier = currentIdentifier ?: return
        val ta: TypedArray
        if (navigator.isInternalAppInstalled()) {
            ta = resources.obtainTypedArray(R.array.speeds_internal)
        } else {
            ta = resources.obtainTypedArray(R.array.speeds)
        }
        val newSpeedValue =
            findNextSpeed(
                playbackSpeed,
                ta
            )
        Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
            .info(
                "advanceSpeedValue: from [%s] to [%s]",
                playbackSpeed, newSpeedValue
            )
        updatePlaybackSpeedText(newSpeedValue)

        viewModel.setPlaybackSpeed(
            identifier.slug,
            newSpeedValue
        )

        PlaybackControls.setPlaybackSpeed(requireActivity(), newSpeedValue)
        // Recycled only after findNextSpeed has read the array. Recycling earlier would invalidate
        // the reads.
        ta.recycle()
    }

    /**
     * Returns the position as a whole percentage, cut off toward zero, e.g. 900,000 / 3,600,000 *
     * 100 = 25. A zero or unknown duration gives 0 instead of dividing by zero.
     */
    private fun calculateProgress(positionMillis: Double, durationMillis: Long): Int {
        return if (durationMillis <= 0) 0 else (positionMillis / durationMillis * 100).toInt()
    }

    /**
     * With no queue item the duration becomes 0, so calculateProgress puts the seek bar at 0.
     */
    private fun updateDurationFromQueue() {
        val currentQueueItem = currentQueueItem
        if (currentQueueItem == null) {
            duration = 0
        } else {
            setDurationFromDescription(currentQueueItem.description)
        }
    }

    /**
     * A null description also gives duration 0.
     */
    private fun setDurationFromDescription(description: MediaDescriptionCompat?) {
        duration = if (description != null) MediaDescriptionUtils.getDurationMillis(description) else 0
    }

    /**
     * Reads the stored speed once per call; a null value counts as 1.0. A null identifier does
     * nothing.
     */
    private fun observePlaySpeed(identifier: MediaIdentifier?) {
        if (identifier != null) {
            val playSpeedLiveData = viewModel.getPlaybackSpeed(identifier)
            LiveDataObserverKt.observeOnce(playSpeedLiveData) { value ->
                // An episode whose podcast has no stored speed plays at 1.0
                val playbackSpeed = value as Float? ?: 1.0f
                Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
                    .info(
                        "observe getPlaySpeedUpdates: [%s] for [%s]",
                        playbackSpeed, identifier
                    )

                // Ensure that we don't update the view if the identifier has changed in the meantime
                if (this@EpisodeFullScreenPlayerFragment.playbackSpeed != playbackSpeed
                    && identifier == currentIdentifier
                ) {
                    updatePlaybackSpeedText(playbackSpeed)
                }
            }
        }
    }

    /**
     * In button states 20 or 11 a click removes the download; in any other state it starts one.
     */
    private fun onDownloadButtonClick() {
        showCastOverlay()
        if (binding.downloadButton.currentState != 20
            && binding.downloadButton.currentState != 11
        ) {
            downloadEpisode()
        } else {
            removeDownloadEpisode()
        }
    }

    override val mediaType: MediaType
        get() = MediaType.EPISODE

    override val adPlacement: AdPlacement
        get() = AdPlacement.DISPLAY_FULLSCREEN_PODCAST

    /**
     * The binding is only usable while the view exists, hence the check.
     */
    override fun onSwitchChanged(isChecked: Boolean) {
        super.onSwitchChanged(isChecked)
        if (view != null) {
            binding.playerFrame.isSelected = isChecked
        }
    }

    /**
     * Null until updateEpisode has accepted an episode, since it reads currentEpisode's parentId.
     */
    override val playableId: String?
        get() = parentId

    /**
     * Swaps the layout the base class sets up for an episode layout: track text and play layout
     * hidden, progress and time views shown, then the seek bar is configured.
     */
    override fun setupViews() {
        super.setupViews()
        binding.trackText.visibility = View.GONE
        binding.playLayout.visibility = View.GONE
        binding.progressLayout.visibility = View.VISIBLE
        binding.elapsedText.visibility = View.VISIBLE
        binding.durationText.visibility = View.VISIBLE
        setupSeekBar()
    }

    /**
     * observeEpisode runs first because it sets playbackPosition back to 0, before the duration is
     * read from the new item's description.
     */
    override fun selectMedia(mediaItem: MediaDescriptionCompat, onlyMetadata: Boolean) {
        super.selectMedia(mediaItem, onlyMetadata)
        val identifier = MediaDescriptionUtils.getMediaIdentifier(mediaItem)
        observeEpisode(identifier)
        setDurationFromDescription(mediaItem)
        observePlaySpeed(identifier)
    }

    /**
     * Re-observes for the current identifier in the same order as selectMedia. The duration comes
     * from the queue item instead of a passed description, and the skip labels are refreshed too.
     */
    override fun refreshFullScreenView(clearData: Boolean) {
        super.refreshFullScreenView(false)
        if (view == null) {
            return
        }
        observeEpisode(currentIdentifier)
        updateDurationFromQueue()
        observePlaySpeed(currentIdentifier)
        updateSkipLabels()
    }

    /**
     * The observer is removed before super runs, while viewLifecycleOwner can still be read.
     */
    override fun onDestroyView() {
        episodeLiveData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * The position and duration observers are tied to the view lifecycle, so they are set up again
     * for each new view.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSkipButtons()
        observePositionUpdates()
        observeDurationUpdates()
        binding.timeText.setOnClickListener { v: View -> onSpeedClick(v) }
        binding.downloadButton.setOnClickListener { v: View -> onDownloadClick(v) }
    }

    override fun injectComponent(componentProvider: ComponentInterface) {
        componentProvider.inject(this)
    }

    override fun onFullScreenHidden() {
        if (view != null) {
            binding.albumText.text = ""
            binding.artistText.text = ""
        }
    }

    /**
     * The last episode accepted by updateEpisode; it is the only place that sets it. The download
     * actions and playableId read it.
     */
    private var currentEpisode: Episode? = null
    /**
     * Starts at 0, so a stored speed, or the default 1.0, always differs from it and gets
     * displayed the first time.
     */
    private var playbackSpeed = 0f
    private var isSeeking = false
    /**
     * Milliseconds. 0 means no live position yet, and only then does updateEpisode set it from the
     * saved progress.
     */
    private var playbackPosition: Long = 0
    /**
     * Milliseconds. updateSeekbar uses it as the divisor for the percentage.
     */
    private var duration: Long = 0
    private val parentId: String?
        get() = currentEpisode?.parentId
    /**
     * Starts the download and keeps the returned usage value. The feedback snackbar is shown only
     * when onKeyUpdate(true, …) returns true; a null toolbarHost skips it.
     */
    private fun downloadEpisode() {
        Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
            .debug("downloadEpisode with mCurrentEpisode = [%s]", currentEpisode)
        if (currentEpisode != null) {
            val usage =
                episodesViewModel.downloadEpisode(currentEpisode!!, requireContext())
            val screenName = Screen.FULL_SCREEN_PLAYER.trackingName
            val hadAdFree = toolbarHost?.onKeyUpdate(true, screenName)
            if (hadAdFree == true) {
                FeatureSnackbars.showEpisodeUsageFeedback(usage, childFragmentManager, requireContentView(), navigationListener)
            }
        }
    }

    /**
     * @param givenSpeed the current playback speed
     * @param possibleValues the resource array defining the possible values of the speed
     * @return the next speed value in the resource array after the givenSpeed, wrapping to the first value after the last one. If givenSpeed is not found, givenSpeed itself
     */
    private fun findNextSpeed(givenSpeed: Float, possibleValues: TypedArray): Float {
        // Example with the array [1.0, 1.5, 2.0]: 1.5 gives 2.0, 2.0 wraps to 1.0, and 1.25 is not
        // found and stays 1.25. Values are compared with FloatUtils.isEqual, not ==, and a missing
        // entry reads as 1.0.
        val len = possibleValues.length()
        var value: Float
        for (i in 0 until len) {
            value = possibleValues.getFloat(i, 1.0f)
            if (FloatUtils.isEqual(value, givenSpeed)) {
                return if (i < possibleValues.length() - 1) {
                    // return the next speed
                    possibleValues.getFloat(i + 1, 1.0f)
                } else {
                    // there's no next value - return the first
                    possibleValues.getFloat(0, 1.0f)
                }
            }
        }
        Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
            .warn("No successive speed value found, remaining at current [%s]", givenSpeed)
        return givenSpeed
    }

    /**
     * Accepts an update only if the status is UPDATED or CACHED, the resource matches the media
     * now selected, and one of the fields hasEpisodeChanged compares has changed. Other updates
     * are dropped.
     */
    private fun updateEpisode(episodeResource: Resource<Episode>) {
        if (!isEpisodeResourceReady(episodeResource)) {
            return
        }
        if (isCurrentEpisode(episodeResource)) {
            val episode = episodeResource.data
            if (hasEpisodeChanged(episode)) {
                currentEpisode = requireNotNull(episode)
                val title =
                    if (!TextUtils.isEmpty(currentEpisode!!.title)) currentEpisode!!.title else currentEpisode!!.parentTitle
                binding.artistText.text = title
                if (shouldUpdate(currentEpisode, episodeResource.status, false)) {
                    updateDownloadState(currentEpisode!!.userState)
                    // The saved progress is used only while no live position has arrived since
                    // observeEpisode set the position back to 0. Live updates win after that.
                    if (playbackPosition == 0L) {
                        playbackPosition = currentEpisode!!.userState.playbackProgress
                        updateSeekbar()
                    }
                }
            }
        }
    }

    /**
     * True when no episode is stored yet. Otherwise only the identifier, title, download progress
     * and download request count, so a change in saved playback progress alone does not re-render.
     */
    private fun hasEpisodeChanged(newEpisode: Episode?): Boolean {
        val currentEpisode: Episode = currentEpisode ?: return true
        return !(currentEpisode.mediaIdentifier == newEpisode!!.mediaIdentifier &&
                currentEpisode.title == newEpisode.title &&
                currentEpisode.userState.downloadProgress == newEpisode.userState.downloadProgress &&
                currentEpisode.userState.isDownloadRequested == newEpisode.userState.isDownloadRequested)
    }

    private fun isEpisodeResourceReady(episodeResource: Resource<Episode>): Boolean {
        return episodeResource.status == Resource.Status.UPDATED || episodeResource.status == Resource.Status.CACHED
    }

    /**
     * A resource matches when its data id equals the slug of currentMedia's identifier. No current
     * media, or no identifier, means no match.
     */
    private fun isCurrentEpisode(episodeResource: Resource<Episode>): Boolean {
        if (currentMedia == null) {
            // If there is nothing to update, the result is invalid as well
            return false
        }
        val id = MediaDescriptionUtils.getMediaIdentifier(currentMedia)
        return id != null && episodeResource.data!!.id == id.slug
    }

    /**
     * Durations are taken only for the current identifier and only when positive, so a zero does
     * not overwrite the duration read from the description.
     */
    private fun observeDurationUpdates() {
        val durationLiveData = viewModel.getDurationLiveData()
        durationLiveData.observe(viewLifecycleOwner) { value ->
            val update = value as androidx.core.util.Pair<MediaIdentifier, Long>
            val id = update.first
            if (currentIdentifier == id) {
                val durationLong: Long = requireNotNull(update.second).toLong()
                if (durationLong > 0) {
                    this@EpisodeFullScreenPlayerFragment.duration = durationLong
                    updateSeekbar()
                }
            }
        }
    }

    /**
     * Kept so the previous episode's observer can be removed when the media changes.
     */
    private var episodeLiveData: LiveData<Resource<Episode>>? = null
    /**
     * The old observer is removed even when the new identifier is null, so a previous episode can
     * no longer write to the view.
     */
    private fun observeEpisode(identifier: MediaIdentifier?) {
        if (view == null) {
            return
        }
        episodeLiveData?.removeObservers(viewLifecycleOwner)
        if (identifier == null) {
            return
        }
        playbackPosition = 0 // reset the position for the new item
        episodeLiveData = episodesViewModel.getEpisodeById(identifier.slug) as LiveData<Resource<Episode>>
        episodeLiveData!!.observe(viewLifecycleOwner) { episodeResource: Resource<Episode> ->
            Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
                .debug("observe getEpisodeById -> [%s]", episodeResource)
            updateEpisode(episodeResource)
        }
    }

    /**
     * Positions for other identifiers are ignored. Every accepted value redraws the seek bar and
     * the time labels.
     */
    private fun observePositionUpdates() {
        val positionLiveData = viewModel.getPositionUpdates()
        positionLiveData.observe(viewLifecycleOwner) { value ->
            val update = value as androidx.core.util.Pair<MediaIdentifier, Long>
            if (currentIdentifier == update.first) {
                Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
                    .debug("observe getPositionUpdates() -> [%s]", update)
                playbackPosition = requireNotNull(update.second).toLong()
                updateSeekbar()
            }
        }
    }

    private fun onSpeedClick(view: View) {
        onSpeedButtonClick()
    }

    private fun onDownloadClick(view: View) {
        onDownloadButtonClick()
    }

    /**
     * Nothing is deleted yet. The button is reset on screen, the old progress is kept for undo,
     * and the actual removal waits for the snackbar to be dismissed.
     */
    private fun removeDownloadEpisode() {
        Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
            .debug("removeDownloadEpisode with mCurrentEpisode = [%s]", currentEpisode)
        if (currentEpisode != null) {
            markBusy()
            val previousProgress = binding.downloadButton.progress
            binding.downloadButton.setInitialState()
            showRemoveDownloadSnackbar(previousProgress)
            val screenName = Screen.FULL_SCREEN_PLAYER.trackingName
            toolbarHost?.onKeyUpdate(false, screenName)
        }
    }

    /**
     * Both skip buttons are made visible here and wired to rewind and fast-forward.
     */
    private fun setupSkipButtons() {
        binding.nextLayout.visibility = View.VISIBLE
        binding.previousLayout.visibility = View.VISIBLE
        binding.previousLayout
            .setOnClickListener { v: View -> onSkipBackClick(v) }
        binding.nextLayout
            .setOnClickListener { v: View -> onSkipForwardClick(v) }
    }

    /**
     * requireActivity throws when the fragment is detached, hence the check first.
     */
    private fun onSkipBackClick(view: View) {
        if (activity != null) {
            PlaybackControls.rewind(requireActivity())
        }
    }

    private fun onSkipForwardClick(view: View) {
        if (activity != null) {
            PlaybackControls.fastForward(requireActivity())
        }
    }

    /**
     * The seek bar's layout params, margins and padding are set in code from dimension resources,
     * replacing whatever the layout gave it.
     */
    private fun setupSeekBar() {
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = resources.getDimensionPixelSize(R.dimen.side_margin)
        lp.setMargins(margin, resources.getDimensionPixelSize(R.dimen.top_margin), margin, 0)
        binding.seekBar.visibility = View.VISIBLE
        binding.seekBar.layoutParams = lp
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.seekbar_padding_horizontal)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.seekbar_padding_vertical)
        binding.seekBar
            .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        binding.seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
    }

    private fun showRemoveDownloadSnackbar(previousProgress: Int) {
        if (view == null) {
            return
        }

        // The episode is captured now, so the delayed removal applies to the episode shown at
        // click time even if currentEpisode changes before the snackbar closes.
        val episode = currentEpisode
        // Show a snackbar allowing the user to undo the removal
        FeatureSnackbars.showActionSnackbar(requireContentView(),
            object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    // Any dismissal except the undo action, such as a timeout or a swipe, carries
                    // out the removal. Tapping undo skips it.
                    if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                        scheduleReset()

                        // The user did not undo the change - execute it now
                        episodesViewModel.removeEpisodeDownload(episode!!)
                    }
                }
            }, { v: View ->
                onUndoRemoveClick(previousProgress, v)
            })
    }

    /**
     * No ViewModel call is needed, because the removal has not been carried out yet. The button
     * just gets its earlier progress back.
     */
    private fun onUndoRemoveClick(progress: Int, v: View) {
        // Restore the progress and update all indirectly related UI
        binding.downloadButton.setLoadingState(progress, true)
        scheduleReset()
    }

    private fun onSpeedButtonClick() {
        if (activity == null) {
            return
        }

        showCastOverlay()
        advancePlaybackSpeed()
    }

    /**
     * Not requested gives the initial state; a progress below 100, e.g. 42, shows loading at 42;
     * 100 or more shows finished.
     */
    private fun updateDownloadState(userState: EpisodeUserState) {
        if (!userState.isDownloadRequested) {
            binding.downloadButton.setInitialState()
        } else if (userState.downloadProgress < 100) {
            binding.downloadButton.setLoadingState(userState.downloadProgress, false)
        } else {
            binding.downloadButton.setFinishedState(false)
        }
    }

    private fun updateSkipLabels() {
        // The skip amount is written as the content description of both skip buttons; nothing
        // happens when navigator is null.
        navigator?.let {
            val labelText = it.skipSeconds.toString()
            binding.nextLayout.contentDescription = labelText
            binding.previousLayout.contentDescription = labelText
        }
    }

    private fun updatePlaybackSpeedText(speed: Float) {
        // The field is set even without a context, so the compare in observePlaySpeed and
        // findNextSpeed still see the new speed.
        playbackSpeed = speed
        if (context != null) {
            // A fractional speed such as 1.5 uses the decimal string, and a whole one such as 2.0
            // uses the integer string.
            if (playbackSpeed % 1 != 0f) {
                binding.timeText.text =
                    getString(R.string.playback_speed_decimal,
                        playbackSpeed
                    )
            } else {
                binding.timeText.text =
                    getString(R.string.playback_speed_integer,
                        playbackSpeed
                    )
            }
        }
    }

    private fun updateSeekbar() {
        if (isSeeking) {
            // DON'T mess with the UI while the user is actively changing the progress
            return
        }
        val id = currentIdentifier
        // Only episode media updates the bar, as a percentage from calculateProgress, together
        // with the elapsed and remaining labels.
        if (id != null && id.type == MediaType.EPISODE) {
            // Progress is a percentage of the duration
            val progress = calculateProgress(
                playbackPosition.toDouble(),
                duration
            )
            Logger2.instance.tag("FullScreenPlayerFragmentEpisode")
                .debug(
                    "updateSeekbar with positionMillis = [%d], durationMillis = [%d] -> progress [%d]",
                    playbackPosition, duration, progress
                )
            // The flag decides whether the progress change is animated.
            if (FeatureFlags.isSmoothSeekbarEnabled()) {
                binding.seekBar
                    .setProgress(progress, true)
            } else {
                binding.seekBar
                    .progress = progress
            }

            // Update play / elapsed time views to show the seek state
            binding.elapsedText.text =
                TimeUtils.formatDuration(playbackPosition)

            // Show the remaining time immediately
            binding.durationText.text =
                PlayableUtils.formatProgress(
                    this.duration,
                    playbackPosition,
                    playbackSpeed
                )
        }
    }

    /**
     * The seek bar is redrawn after the base class has applied the new metadata.
     */
    override fun updateMediaElements(metadata: MediaDescriptionCompat?) {
        super.updateMediaElements(metadata)
        updateSeekbar()
    }

    override fun updatePlayElements() {
        super.updatePlayElements()
        updateSeekbar()
    }

    companion object {
        fun newInstance(): EpisodeFullScreenPlayerFragment {
            return EpisodeFullScreenPlayerFragment()
        }
    }

}
