/*
 * Callback interface that the deep link handler drives: each method opens one screen or performs
 * one action, and the handler picks which to call from the parsed link after checking that a
 * navigator has been set.
 */
package app.deeplink;

import android.os.Bundle;

import androidx.annotation.NonNull;

import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.TagType;

/**
 * Defined tasks a navigator implementation must be able to do.
 */
public interface DeepLinkNavigator {

	void showStationDetail(@NonNull String id, boolean autostartRadio, boolean isAdAllowed);

	void showStationTop();

	void showStationDiscover();

	void showStationLocal();

	void showStationFavorites();

	void showStations();

	/**
	 * Callers pass a capitalised tag title, a parsed page sub-identifier, a category string or
	 * "news" as the second argument, and a station id, a title or null as the third.
	 */
	void showTagList(TagType type, String tagId, String preSelectedTag);

	void showPodcastList(String identifier);

	void deletePpid();

	void openWebView(String url);

	/**
	 * Every shown caller passes true for the first argument; the second is the link's extra
	 * parameter or null.
	 */
	void showPrimeBuy(final boolean useReturnIntent, final String subscriptionOptionId);

	void showPodcasts();

	void showPodcastRoot();

	void showPodcastFavorites();

	/**
	 * <div class="ExternalClass27E0ABACE9454983B6EEBDDB00C952A8">
	 * Opens the newest podcast episodes page.
	 * </div>
	 */
	void showNewestPodcastEpisodes();

	void showEpisodeDownloads();

	void showPodcastDiscover();

	void showPodcastPlaylist();

	void showPodcastTop();

	void showHome();

	void playItem(@NonNull final String id, @NonNull final PlayableType type, final boolean autostart, final boolean autoFavorite,
								final boolean isAdAllowed);

	void showEpisodeDetail(@NonNull String id, boolean autostartRadio, boolean isAdAllowed);

	void showSearch(Bundle args);
}
