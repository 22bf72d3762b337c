/*
 * Podcast detail screen built on AbstractPlayableDetailFragment. Its overrides hand the base class
 * the binding's container, animation view, play/pause button and favorite button, and it adds a
 * subscribe toggle and a categories line. A toggle goes to onFavoriteToggled. When the source is a
 * SubscribeButton, onSubscribedChanged stores the value through the view model, together with the
 * current favorite state and screen, and then shows feedback and a first-usage tip. refreshHeader
 * reloads the image and subscribe state only when the screen is not busy.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.SubscribeButton;
import de.calteto.android.appbase.ui.views.ToggleAnimationView;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.domain.consts.Feature;

import databinding.PodcastDetailBinding;
import app.ui.util.FeatureSnackbars;
import app.resources.Dimens;
import app.image.GlideUtils;
import app.image.PlayableUtils;

import app.ids.IdParser;
import logging.Logger2;
import app.tracking.Screen;

public class PodcastDetailFragment2 extends AbstractPlayableDetailFragment {

	private static final String TAG25 = "d1";

	private PodcastDetailBinding binding;
	private ToggleAnimationView subscribeButton;

	private void initSubscribeButton() {
		subscribeButton = binding.subscribeButton;
		// The fragment receives the button's toggle callbacks, which arrive in onFavoriteToggled.
		subscribeButton.setInteractionListener(this);
	}

	protected void onSubscribedChanged(boolean subscribed) {
		Logger2.tag(TAG25).debug("saveSubscribed called with: enabled = [%s]", subscribed);

		// The first usage drives the feedback snackbar and the second drives the first-usage tip.
		Pair<Feature.Usage, Feature.Usage> pair = (Pair<Feature.Usage, Feature.Usage>) playableViewModel.setSubscribedValue(
				playableIdentifier,
				subscribed,
				getFavoriteButton().isSelected(),
				Screen.PODCAST_DETAIL
		);
		// NO_OP means the change had no effect to report, so no feedback snackbar appears.
		if (pair.first != Feature.Usage.NO_OP) {
			FeatureSnackbars.showFavoriteFeedback(
					pair.first,
					playableIdentifier,
					getChildFragmentManager(),
					requireContentView(),
					navigationListener);
		}

		FeatureSnackbars.showFirstUsageTip(pair.second, requireContext(), subscribeButton, this);
	}

	protected void loadImage(String imageUrl) {
		if (getView() != null) {
			// The image is loaded at a fixed square size taken from dimensions, whatever the
			// source resolution.
			int size = getResources().getDimensionPixelSize(Dimens.podcastDetailImageSize);
			GlideUtils
					.buildRequest(requireContext(), imageUrl)
					.override(size, size)
					.into(binding.image);
		}
	}

	@Override
	protected void refreshHeader() {
		super.refreshHeader();

		// The image and subscribe state are refreshed only when the screen is not busy; the
		// categories below are updated on every call.
		if (!busy) {
			loadImage(PlayableUtils.getPlayableImageUrl(playable));
			subscribeButton.setSelected(playable.isSubscribed(), true, true);
		}

		setTextOrHide(binding.categories, IdParser.toIdString(playable.getCategories()));
	}

	@Override
	protected ViewGroup createScaleContainer() {
		return binding.container;
	}

	@Override
	protected LottieAnimationView getLottieView() {
		return binding.lottieView;
	}

	@Override
	protected PlayPauseButton getPlayPauseButton() {
		return binding.playPauseButton;
	}

	@Override
	protected FavoriteButton getFavoriteButton() {
		return binding.favoriteButton;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// The base class's view is discarded; this screen returns its own inflated layout.
		super.onCreateView(inflater, container, savedInstanceState);

		this.binding = PodcastDetailBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// refreshHeader dereferences subscribeButton, so it is assigned here before any header
		// refresh.
		initSubscribeButton();

		if (playable != null) {
			setPlayable(playable);
		}
	}

	@Override
	public void onFavoriteToggled(ToggleAnimationView toggleAnimationView, boolean enabled) {
		super.onFavoriteToggled(toggleAnimationView, enabled);

		// Every toggle reaches the base handler first; only subscribe toggles are also saved as
		// subscriptions.
		if (toggleAnimationView instanceof SubscribeButton) {
			onSubscribedChanged(enabled);
		}
	}

}
