package app.listeners;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.domain.models.Episode;

/**
 * Every callback names its Episode, so one implementation can serve many episodes.
 */
public interface EpisodeActionListener
{
	void onEpisodeAnimate(LottieAnimationView lottieView, Episode episode);

	/**
	 * @param episode   the episode that changed
	 * @param completed if the episode was completed
	 */
	void onEpisodeStateChanged(Episode episode, boolean completed);

	void onEpisodeDownload(Episode episode);

	void onEpisodeShare(Episode episode);

	/**
	 * The snackbar callback and click action come from the caller, and enabled is passed through
	 * unchanged.
	 */
	void onShowSnackbar(Snackbar.Callback snackbarCallback, Episode episode, boolean enabled, View.OnClickListener actionListener);
}
