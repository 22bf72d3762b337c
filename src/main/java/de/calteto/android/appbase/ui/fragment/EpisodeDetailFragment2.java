/*
 * Shows one episode in a bottom sheet (title, duration, publish date, seek bar, play/pause and
 * download controls) and keeps those controls in step with the player. setEpisode stores the
 * episode and pushes its share URL. Once the view exists, it rebinds the text only when needed,
 * then refreshes download state, live playback state and progress. Playback state and position
 * updates come through the inherited player view model and are applied only when their media
 * identifier matches the shown episode. Otherwise the seek bar is disabled and the controls show
 * paused. The seeking flag, set while the seek bar is touched, holds back position updates until
 * the drag ends and a seek is issued.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.ShareHelper;
import app.image.UiUtils;
import app.image.ViewUtils;
import app.media.metadata.PlaybackStateUtils;
import app.player.PlaybackEnqueueHelper;
import app.resources.Dimens;
import app.resources.Strings;
import app.ui.util.FeatureSnackbars;
import app.util.FeatureFlags;
import app.util.TimeUtils;
import app.viewmodel.EpisodeViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.player.playback.PlaybackControls;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

import logging.Logger2;
import app.tracking.Screen;
import ui.binding.EpisodeDetailBinding;

public class EpisodeDetailFragment2 extends MediaBottomSheetFragment {

    private static final String TAG = "n";

    //########## M e m b e r s
    EpisodeViewModel presenter;

    /**
     * Read from the arguments, defaulting to true when the key is absent, and passed on whenever
     * the episode is queued or played.
     */
    private boolean isAdAllowed;
    /**
     * Null until setEpisode is called; several callbacks return early while it is still null.
     */
    private Episode episode;

    /**
     * True between the start and the end of a seek bar touch, so updateProgress leaves the thumb
     * alone while the user drags it.
     */
    private boolean seeking = false;

    /**
     * Set in onCreateView and cleared in onDestroyView, which is why callbacks that can arrive
     * late check getView() before touching it.
     */
    private EpisodeDetailBinding binding;

    //##################################################
    //##
    //## P u b l i c
    //##
    //##################################################

    public static EpisodeDetailFragment2 newInstance(boolean isAdAllowed) {
        // Stores the ad flag under the same key that readArguments reads back.
        EpisodeDetailFragment2 result = new EpisodeDetailFragment2();
        Bundle arguments = new Bundle();
        arguments.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        result.setArguments(arguments);
        return result;
    }

    @Override
    public void onSwitchChanged(boolean isSwitchChecked) {
        // Switch callbacks can arrive after the view is destroyed, when binding is already null.
        if (getView() == null) {
            return;
        }
        binding.mediaControls.setDimmed(isSwitchChecked);
    }

    //##################################################
    //##
    //## O v e r r i d e n
    //##
    //##################################################

    @Override
    protected Observer<PlaybackStateCompat> createInfoObserver() {
        // Every playback state is routed through applyPlaybackState, which ignores states for
        // other media.
        return playbackState -> applyPlaybackState(playbackState);
    }

    @Override
    public void recordUserPlay(MediaIdentifier id) {
        // Without an episode there is nothing to queue or play.
        if (episode == null) {
            return;
        }
        super.recordUserPlay(id);
        // Buffering stays shown until the next playback state updates the controls through
        // updatePlaybackState.
        binding.mediaControls.showBuffering();

        // The episode is enqueued only when the player's queue is not already titled with this
        // podcast's title.
        if (!PlaybackControls.isQueueWithTitle(requireActivity(), episode.getParentTitle())) {
            String parentTitle = episode.getParentTitle();
            // A null or blank podcast title falls back to a default string, so the queue always
            // gets a title.
            if (parentTitle == null || parentTitle.isBlank()) {
                parentTitle = getString(Strings.defaultPodcastTitle);
            }

            PlaybackEnqueueHelper.queueEpisodeDescription(getActivity(),
                    episode,
                    parentTitle,
                    isAdAllowed);
        }

        // If play returns false, onMediaStop resets the controls to paused instead of leaving them
        // buffering.
        if (!PlaybackControls.play(requireActivity(),
                MediaBuilderCore.toEpisodeDescription(episode, isAdAllowed).getDescription(),
                toolbarHost)) {
            onMediaStop();
        }

    }

    @Override
    protected ViewGroup createScaleContainer() {
        return binding.scaleContainer;
    }

    @Override
    protected void shareContent() {
        if (episode != null) {
            ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
        }
    }

    @Override
    public void onMediaStop() {
        if (getView() == null) {
            return;
        }

        binding.mediaControls.showPaused();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached to the container here; the returned root is attached by the fragment
        // machinery.
        binding = EpisodeDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Done before super so the view lifecycle owner is still available; binding is cleared
        // last.
        playerViewModel.getPositionUpdates().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener only reacts to touch start and stop; plain progress changes are ignored.
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener);

        observePlayback();
        bindDownloadClick();
        bindShareClick();
    }

    @Override
    protected void injectComponent(ComponentInterface app) {
        app.inject(this);
    }

    @Override
    protected void readArguments(Bundle args) {
        Logger2.tag(TAG).verbose("parseArguments called with: arguments = [%s]", args);
        super.readArguments(args);

        if (args != null) {
            // A missing key keeps ads allowed.
            isAdAllowed = args.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
        }
    }

    //##################################################
    //##
    //##  O b s e r v e r s
    //##
    //##################################################

    private void observePlayback() {
        // Each event pairs a media identifier with a playback position in milliseconds; the cast
        // gives it that shape.
        playerViewModel.getPositionUpdates().observe(getViewLifecycleOwner(), event -> onProgressEvent((Pair<MediaIdentifier, Long>) event));
    }

    //##################################################
    //##
    //##  C a l l b a c k s
    //##
    //##################################################

    private void onProgressEvent(Pair<MediaIdentifier, Long> event) {
        if (episode == null) {
            return;
        }

        // Positions for other media are ignored, and a null position for the shown episode throws.
        if (Objects.equals(episode.getMediaIdentifier(), event.first)) {
            Long progress = event.second;
            Objects.requireNonNull(progress);
            updateProgress(progress);
        }
    }

    private void onDownloadButtonClicked(View view) {
        // In state 0 a click shows loading at progress 0 and requests the download; any other
        // state cancels instead.
        if (binding.downloadButton.getCurrentState() == 0) {
            binding.downloadButton.setLoadingState(0, true);
            showFeatureDialog();
        } else {
            cancelDownload();
        }
    }

    private void cancelDownload() {
        if (episode == null) {
            return;
        }

        setLoadingFlag();

        // Captured before the reset so that undo can put the button back at the same progress.
        final int progress = binding.downloadButton.getProgress();
        binding.downloadButton.setInitialState();
        showUndoSnackbar(progress);

        toolbarHost.onAutoPlayChanged(false);
    }

    private void onShareButtonClicked(View view) {
        // The share button is a Lottie view, so its animation plays as the share starts.
        LottieAnimationView lottie = (LottieAnimationView) view;
        lottie.playAnimation();
        shareContent();
    }

    private void onUndoClicked(int progress, View v) {
        // Undo restores the captured progress and rebinds the episode info; no removal is made.
        binding.downloadButton.setLoadingState(progress, true);

        scheduleFlagReset();

        bindEpisodeInfo();
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;

            if (episode != null) {
                // Duration is stored in seconds; seek positions are in milliseconds.
                long millis = TimeUnit.SECONDS.toMillis(episode.getDuration());

                // For now the progress is a value between 0 - 100
                // from which 100 is the duration
                int progress = seekBar.getProgress();
                // Example: a 600 s episode is 600,000 ms, factor 6,000, so progress 25 seeks to
                // 150,000 ms.
                final long factor = millis / 100;
                long seekPosition = factor * progress;

                final FragmentActivity activity = requireActivity();
                // The seek goes to whatever the player holds, so the player's current item is
                // fetched to compare.
                final MediaIdentifier activeEpisodeId = PlaybackControls.getCurrentMediaIdentifier(activity);

                // Only seek when the episodes are equal
                if (Objects.equals(activeEpisodeId, episode.getMediaIdentifier())) {
                    PlaybackControls.seekTo(activity, seekPosition);
                }
            }
        }
    };

    //##################################################
    //##
    //##  U i
    //##
    //##################################################

    private void showFeatureDialog() {
        if (episode == null) {
            return;
        }

        // The download request returns a usage value that picks the feedback snackbar. That
        // snackbar appears only when toolbarHost.onKeyUpdate returns true for this screen's
        // tracking name.
        Feature.Usage usage = presenter.downloadEpisode(episode, requireContext());
        boolean interactionAllowed = toolbarHost.onKeyUpdate(true, Screen.EPISODE_DETAIL.getTrackingName());
        if (interactionAllowed) {
            FeatureSnackbars.showEpisodeUsageFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }
    }

    /**
     * @param progressMillis playback position in milliseconds
     */
    private void updateProgress(long progressMillis) {
        if (seeking || episode == null) {
            // Do not update while seeking
            return;
        }

        long millis = TimeUnit.SECONDS.toMillis(episode.getDuration());
        // Example: 90,000 ms into a 600 s (600,000 ms) episode gives 15. A zero or negative
        // duration gives 0 rather than an undefined ratio.
        int progressIn100 = millis > 0 ? (int) (progressMillis / (double) millis * 100) : 0;

        // The animated setter is used only where the feature flag allows it.
        if (FeatureFlags.supportsAnimatedProgress()) {
            binding.seekBar.setProgress(progressIn100, true);
        } else {
            binding.seekBar.setProgress(progressIn100);
        }
    }

    private void applyPlaybackState(PlaybackStateCompat playbackState) {
        // A null state, no episode, or a state for other media disables the seek bar and shows the
        // controls as paused.
        if (playbackState == null || episode == null || !episode.getMediaIdentifier().equals(PlaybackStateUtils.getMediaIdentifier(playbackState))) {
            // Not the current playing item
            setPlayEnabled(false);
            binding.playPauseButton.setPlayPause(false);
            binding.mediaControls.showPaused();
            return;
        }

        // Only a matching state reaches the play button and the media controls.
        updatePlaybackState(playbackState);
        setPlayEnabled(true);
    }

    private void updatePlaybackState(PlaybackStateCompat playbackState) {
        if (episode != null) {
            // There was a change for the current shown item
            binding.playPauseButton.setPlayPause(playbackState.getState());
        }

        binding.mediaControls.updatePlaybackState(playbackState.getState());
    }

    private void updatePlayingState() {
        // The seek bar is enabled only when the player's current item is the shown episode.
        setPlayEnabled(Objects.equals(PlaybackControls.getCurrentMediaIdentifier(requireActivity()), episode.getMediaIdentifier()));
    }

    private void setPlayEnabled(boolean enablePlay) {
        // A disabled bar is drawn at 30% opacity and an enabled one at full opacity.
        binding.seekBar.setEnabled(enablePlay);
        if (enablePlay) {
            binding.seekBar.setAlpha(1.0f);
        } else {
            binding.seekBar.setAlpha(0.3f);
        }
    }

    //##################################################
    //##
    //##  D a t a
    //##
    //##################################################

    private void showUndoSnackbar(int progress) {
        if (getView() == null) {
            return;
        }

        FeatureSnackbars.showActionSnackbar(
                requireContentView(),
                new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // Any dismissal other than tapping the action commits the removal. The UI
                        // is refreshed only while the view exists, but the download is removed
                        // either way.
                        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                            // Snackbar dismissed, undo has not been clicked
                            if (getView() != null) {
                                scheduleFlagReset();
                                bindEpisodeInfo();
                            }

                            presenter.removeEpisodeDownload(episode);
                        }
                    }
                },
                v -> onUndoClicked(progress, v));
    }

    //##################################################
    //##
    //##  B i n d i n g
    //##
    //##################################################

    public void setEpisode(Episode episode) {
        // The previous episode is kept so that onEpisodeUpdated can decide whether the text must
        // be rebound.
        Episode oldEpisode = this.episode;

        this.episode = episode;

        // Needs only a context, so the share URL is updated even before the view exists.
        shareEpisode();

        onEpisodeUpdated(oldEpisode);
    }

    /**
     * Requires a non-null episode and a live binding; callers check the view before calling.
     */
    private void bindEpisodeInfo() {
        binding.episodeTitle.setText(episode.getTitle());

        ViewUtils.applyHangingIndent(
                getResources().getDimensionPixelSize(Dimens.titleIndent),
                getResources().getDimensionPixelSize(Dimens.titleIndent)
                        + getResources().getDimensionPixelSize(Dimens.titleIndentExtra),
                binding.episodeTitle);

        // Duration
        AppCompatTextView textViewDuration = binding.duration;
        // A zero or negative duration hides the field rather than showing an empty time.
        if (episode.getDuration() <= 0) {
            textViewDuration.setVisibility(View.GONE);
        } else {
            textViewDuration.setText(TimeUtils.formatDurationSeconds(episode.getDuration()));
            textViewDuration.setVisibility(View.VISIBLE);
        }

        // Date
        binding.publishDate.setText(UiUtils.formatRelativeDate(requireContext(), episode.getPublishDate()));

        // The media controls are bound to this episode's identifier, with this fragment passed
        // along.
        binding.mediaControls.bind(episode.getMediaIdentifier(), this);
    }

    private void bindDownloadClick() {
        binding.downloadButton.setOnClickListener(v -> onDownloadButtonClicked(v));
    }

    private void bindShareClick() {
        binding.shareButton.setOnClickListener(v -> onShareButtonClicked(v));
    }

    private void shareEpisode() {
        if (getContext() == null) {
            return;
        }

        // The share URL is built from the episode and parent IDs and handed to bannerHost.
        bannerHost.onWebUriChanged(ShareHelper.buildEpisodeUrl(requireContext(), navigator.isShareSeo(), episode.getId(), episode.getParentId()));
    }

    private void updateDownloadState() {
        // Not requested gives the initial state, requested and complete gives finished, and
        // requested but partial shows loading at the saved download progress.
        if (!episode.getUserState().isDownloadRequested()) {
            binding.downloadButton.setInitialState();
        } else {

            if (episode.isFullyDownloaded()) {

                binding.downloadButton.setFinishedState(false);

            } else {
                binding.downloadButton.setLoadingState(episode.getUserState().getDownloadProgress(), false);
            }
        }
    }

    private void onEpisodeUpdated(Episode oldEpisode) {
        if (getView() == null) {
            return;
        }

        // shouldProcessResult, given the old episode and an UPDATED status, decides whether the
        // text and download state are refreshed.
        boolean validResult = shouldProcessResult(oldEpisode, Resource.Status.UPDATED, false);
        if (validResult) {

            // When UI setup hasn't finished we always need to initialize it
            boolean needsUiSetup = TextUtils.isEmpty(binding.episodeTitle.getText())
                    // Without old data, or when it differs from the new one, init UI again
                    || oldEpisode == null || !oldEpisode.sufficientlyEqual(episode);

            if (needsUiSetup) {
                bindEpisodeInfo();
            }

            updateDownloadState();
        }

        // Playback, enabled state and progress are refreshed whether or not the result was
        // processed.
        updateFromLivePlayback();
        updatePlayingState();
        // The stored episode progress is passed as a position in milliseconds.
        updateProgress(episode.getProgress());
    }

    private void updateFromLivePlayback() {
        // Uses the last cached playback state so the controls are right before the next update
        // arrives; a null value changes nothing.
        PlaybackStateCompat stateCompat = (PlaybackStateCompat) playerViewModel.getPlaybackStateUpdates().getValue();
        if (stateCompat != null) {
            applyPlaybackState(stateCompat);
        }
    }
}
