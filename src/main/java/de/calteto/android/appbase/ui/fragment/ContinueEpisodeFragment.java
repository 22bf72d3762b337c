/*
 * Shows a compact card for the last-played episode, with a play button, a progress bar and a line
 * giving the publish date and time left, and hides the card when there is no usable episode or it
 * is nearly finished. Once the view exists, refreshData subscribes to the view model's last-played
 * episode and to the player's position updates. showLastListenEpisode decides whether to rebind,
 * showEpisode applies the 95% cutoff, and bindEpisode stores the episode, follows its playback
 * speed, fills the views and syncs the play button. The field episode is the shared state that
 * callbacks check before they touch the binding. A one-shot layout listener records the measured
 * height so that later hide and show calls can animate.
 */
package de.calteto.android.appbase.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.GlideUtils;
import app.image.NavBundles;
import app.image.PlayableUtils;
import app.image.UiUtils;
import app.image.ViewUtils;
import app.media.metadata.PlaybackStateUtils;
import app.player.PlaybackEnqueueHelper;
import res.Ids;
import app.resources.Strings;
import app.ui.ContentVisibilityFragment;
import app.view.state.LoadingView;
import app.viewmodel.EpisodeViewModel;
import modules.ModuleInfo;

import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.player.playback.PlaybackControls;
import ui.binding.PlayerControlsBinding;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

import logging.Logger2;

public class ContinueEpisodeFragment extends ContentVisibilityFragment {

	// -------------------------------- CONSTANT SECTION ---------------------------------- //

	public static final String TAG27 = "e";

	// -------------------------------- MEMBER VARIABLE SECTION ---------------------------------- //

	private LiveData lastListenEpisodeData;

	/**
	 * The episode currently shown. It is null until bindEpisode runs, and it is cleared on every
	 * re-observe so the next emission is always rebound.
	 */
	private Episode episode;
	private PlayerControlsBinding binding;

	/**
	 * Set by showProgress. Once it is true, showEpisode no longer overwrites the bar with the
	 * episode's stored progress, so live positions take precedence.
	 */
	private boolean progressSet = false;
	/**
	 * Zero until the first layout pass measures the view. hideContent and showContent use it to
	 * choose between an instant change and an animated one.
	 */
	private int viewHeight = 0;

	/**
	 * Scales the time-left text. It keeps the last positive speed reported for the bound episode.
	 */
	private float playbackSpeed = 1.0f;
	@Inject
	EpisodeViewModel viewModel;

	private void applyLastPlaybackState() {
		// Reads the current value directly instead of waiting for the next emission, so a freshly
		// bound play button shows the right state at once.
		PlaybackStateCompat state = (PlaybackStateCompat) playerViewModel.getPlaybackStateUpdates().getValue();
		if (state != null) {
			updatePlaybackControls(state);
		}
	}

	private void onPlaybackStateChanged(PlaybackStateCompat state) {
		updatePlaybackControls(state);
	}

	private void showLastListenEpisode(Resource<Episode> resource) {

		if (getContext() == null) {
			return;
		}
		Logger2.tag(TAG27).debug("observe getLastListenEpisode -> [%s]", resource);

		Context context = getContext().getApplicationContext();
		// Only UPDATED and CACHED results carry data to show, so any other status hides the card.
		if ((resource.getStatus() != Resource.Status.UPDATED &&
				resource.getStatus() != Resource.Status.CACHED) ||
				context == null) {
			hideContent();
		}
		else {
			// Throws if an UPDATED or CACHED resource arrives without data.
			Episode newEpisode = Objects.requireNonNull(resource.getData());
			// Rebinds when nothing is shown, when the episode changed, or when fresh data arrived.
			// A CACHED result for the episode already shown is ignored, so it cannot overwrite
			// progress set from live positions.
			if (episode == null ||
					!episode.getId().equals(newEpisode.getId()) ||
					resource.getStatus() == Resource.Status.UPDATED) {
				showEpisode(context, newEpisode);
			}
		}
	}

	private void onPositionChanged(Pair<MediaIdentifier, Long> positionPair) {
		// The pair holds a media identifier and a position in milliseconds. Positions for any
		// other media are dropped.
		if (getView() != null &&
				episode != null &&
				episode.getMediaIdentifier().equals(positionPair.first)) {
			showProgress(Objects.requireNonNull(positionPair.second));
		}
	}

	private void onSpeedChanged(Float speed) {
		// Null, zero and negative speeds are ignored, so the scaled time left never uses them.
		if (speed != null && speed > 0) {
			playbackSpeed = speed;
		}
	}

	private void refreshData() {
		// Both are needed because every observer below is bound to the view lifecycle owner.
		if (getContext() == null || getView() == null) {
			return;
		}

		observeLastListenEpisode();
		observePlaybackPosition();
	}

	public static ContinueEpisodeFragment newInstance(Bundle args) {
		ContinueEpisodeFragment fragment = new ContinueEpisodeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	// ----------------------------- PRIVATE METHODS --------------------------------- //

	private void observeLastListenEpisode() {
		// Clearing the episode makes the next emission pass the rebind check, even for the same
		// episode id.
		episode = null;

		if (lastListenEpisodeData != null) {
			// Drops the observers bound to this view's lifecycle so that only the one added below
			// stays active.
			lastListenEpisodeData.removeObservers(getViewLifecycleOwner());
		}
		else {
			lastListenEpisodeData = viewModel.getLastPlayedEpisode();
		}

		lastListenEpisodeData.observe(getViewLifecycleOwner(), o -> showLastListenEpisode((Resource<Episode>) o));
	}

	private void observePlaybackPosition() {
		playerViewModel.getPositionUpdates()
				.observe(getViewLifecycleOwner(), o -> onPositionChanged(((Pair<MediaIdentifier, Long>) o)));
	}

	private void observePlaybackSpeed() {
		// Needs a bound episode; it is called only from bindEpisode, after the field has been
		// assigned.
		playerViewModel.getPlaybackSpeed(episode.getMediaIdentifier())
				.observe(getViewLifecycleOwner(), o -> onSpeedChanged((Float) o));
	}

	private void updatePlaybackControls(PlaybackStateCompat state) {

		// The button mirrors the player only when the player's current media is this episode; in
		// every other case it falls back to paused.
		if (state != null &&
				episode != null &&
				episode.getMediaIdentifier().equals(
						PlaybackStateUtils.getMediaIdentifier(state))) {

			binding.playButton.updatePlaybackState(state.getState());
		}
		else {
			// Reset to default state of not playing
			binding.playButton.showPaused();
		}
	}

	private void onEpisodeClicked(View v) {
		if (getView() != null && episode != null) {
			Navigation.findNavController(getView())
					.navigate(Ids.episodeDetail,
							NavBundles.podcastEpisodeBundle(
									episode.getTitle(),
									episode.getId(),
									episode.getParentId(),
									false),
							NavBundles.getPrimaryNavOptions());
		}
	}

	private void updateProgressText(long progress, long duration) {
		Logger2.tag(TAG27).verbose("updateProgress, positionMillis: [%s] ", progress);
		Logger2.tag(TAG27).verbose("updateProgress, durationMillis: [%s] ", duration);

		// The time left is shown only before the end and when PlayableUtils.scaledProgress gives
		// at least 1000. For example, with progress 3600000 and duration 3600000 only the relative
		// publish date is shown.
		if (progress < duration &&
				PlayableUtils.scaledProgress(duration, progress, playbackSpeed) >= 1000) {
			binding.title.setText(
					getResources()
					.getString(Strings.episodeDateWithRemaining,
							UiUtils.formatRelativeDate(requireContext(), episode.getPublishDate()),
							PlayableUtils.formatProgress(duration, progress, playbackSpeed)));
		}
		else {
			binding.title.setText(getResources()
					.getString(Strings.episodeDate,
							UiUtils.formatRelativeDate(requireContext(), episode.getPublishDate())));
		}
		Logger2.tag(TAG27).verbose("updateProgress, episode text: [%s] ", binding.title.getText());
	}

	private void showEpisode(Context context, Episode episode) {

		// Don't do anything, if the view doesn't exist
		if (getView() == null) {
			return;
		}

		// Progress is in milliseconds and duration is in seconds, so the duration is converted
		// first. A progress of 1710000 ms in a 1800 s episode gives exactly 0.95 and hides the
		// card. A zero duration gives Infinity or NaN, and both fail the check below.
		float progressRatio = episode.getProgress() /
				(float) TimeUnit.SECONDS.toMillis(episode.getDuration());

		//Don't show the bar if the progress is at least at 95%
		if (progressRatio < 0.95f) {
			bindEpisode(episode, context);
			// this.episode was just set to the same object by bindEpisode.
			binding.playButton.bind(this.episode.getMediaIdentifier(), this);
			if (!progressSet) {
				showProgress(this.episode.getProgress());
			}
		}
		else {
			hideContent();
		}
	}

	private void bindEpisode(Episode episode, Context context) {

		showContent();
		this.episode = episode;
		// Must come after the assignment, because it reads this.episode for the media identifier.
		observePlaybackSpeed();

		GlideUtils.loadString(context, this.episode.getIconUrl(), binding.icon);
		binding.subtitle.setText(this.episode.getTitle());
		updateProgressText(this.episode.getProgress(),
				TimeUnit.SECONDS.toMillis(this.episode.getDuration()));

		// Runs last, because updatePlaybackControls compares against the episode that was just
		// stored.
		applyLastPlaybackState();
	}

	private void showProgress(long progress) {
		if (episode != null) {
			progressSet = true;
			long duration = TimeUnit.SECONDS.toMillis(episode.getDuration());
			// Converts to a whole percentage between 0 and 100, cut off rather than rounded. For
			// example, 900000 ms of an 1800 s episode gives 50.
			binding.progress.setProgress((int) ((progress / (double) duration) * 100));
			updateProgressText(progress, duration);
		}
	}

	@Override
	public ModuleInfo getViewState() {
		return Module.CONTINUE_EPISODE;
	}

	@Override
	public void onSwitchChanged(boolean on) {
		if (getView() != null) {
			binding.playButton.setDimmed(on);
		}
	}

	// ----------------------------- LIFECYCLE AND SYSTEM METHODS --------------------------------- //

	@Override
	protected Observer createInfoObserver() {
		// The base class's playback-state observer is routed into the same control update that
		// binding uses.
		return o -> onPlaybackStateChanged(((PlaybackStateCompat) o));
	}

	@Override
	public void recordUserPlay(MediaIdentifier mediaIdentifier) {
		// Without a bound episode a tap does nothing, and the play is not recorded either.
		if (episode == null) {
			return;
		}

		super.recordUserPlay(mediaIdentifier);

		// Add the playable to the queue and play it
		String queueTitle = TextUtils.isEmpty(episode.getParentTitle()) ?
				"#EpisodeList#" :
				episode.getParentTitle();

		// Enqueues only when PlaybackControls reports no queue with this title, so repeated plays
		// from the same parent reuse that queue.
		if (!PlaybackControls.isQueueWithTitle(requireActivity(), queueTitle)) {
			PlaybackEnqueueHelper.queueEpisode(getActivity(), episode, queueTitle);
		}

		PlaybackControls.play(
				requireActivity(),
				MediaBuilderCore.toEpisodeDescription(episode, true).getDescription(),
				toolbarHost);
	}

	@Override
	public void hideContent() {
		if (getView() != null) {
			// A measured height means the view was laid out, so ViewUtils animates it away.
			// Otherwise it is hidden at once and HIDDEN is reported.
			if (viewHeight != 0) {
				ViewUtils.hideView(getView());
			}
			else {
				getView().setVisibility(View.GONE);
				notifyVisibility(LoadingView.ViewMode.HIDDEN);
			}

		}
	}

	@Override
	public void showContent() {
		if (getView() == null) {
			return;
		}

		// Acts only on a real change, so a repeated bind neither re-notifies nor replays the
		// expand or fade.
		if (getView().getVisibility() != View.VISIBLE) {
			getView().setVisibility(View.VISIBLE);
			notifyVisibility(LoadingView.ViewMode.CONTENT);

			if (viewHeight != 0) {
				ViewUtils.expand(getView(), viewHeight);
			}
			else {
				ViewUtils.fadeIn(getView());
			}

		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {

		this.binding = PlayerControlsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		Logger2.tag(TAG27).verbose("onDestroy called");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is only valid between onCreateView and here; code that uses it afterwards
		// would hit null.
		binding = null;
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.container.setOnClickListener(this::onEpisodeClicked);

		final ViewTreeObserver observer = view.getViewTreeObserver();
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removed on the first call, so height capture and the initial hide
							// happen only once per view.
							view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							viewHeight = view.getHeight();
							// Starts the card hidden; with viewHeight now set, later show calls
							// expand to the measured height.
							hideContent();
						}
					});
		}

		// Subscriptions start after the click and layout listeners are attached.
		refreshData();
	}

	@Override
	protected void injectComponent(@NonNull ComponentInterface componentInterface) {
		componentInterface.inject(this);
	}

}
