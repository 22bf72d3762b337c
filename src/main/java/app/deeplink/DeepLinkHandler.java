package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.TagType;

import navigation.PageTarget;

import java.util.Objects;

import java.util.Locale;

import logging.Logger2;

import navigation.DeepLinkResult;

/**
 * <div class="ExternalClass1E9ED745BAF64ABBB5894E3C2FE9B14C">
 * <p>
 * This class provides methods which allow to handle deep linking mechanism.
 * It will redirect to the appropriate pages depending on the given links.
 * </p>
 * </div>
 */
public class DeepLinkHandler {

	private static final String TAG = "b";

	private DeepLinkNavigator listener;

	private void handleAction(
			@NonNull final DeepLinkAction action,
			@NonNull final String identifier,
			final boolean autostartRadio,
			final boolean autoFavorite,
			final boolean isAdAllowed,
			final String param
	) {

		Logger2.tag(TAG).info(
				"handle(): action = [%s], identifier = [%s], autoStart = [%s], adAllowed = [%s]",
				action, identifier, autostartRadio, isAdAllowed);

		if (listener == null) {
			return;
		}

		switch (action) {
			case ACTION_STATION_DETAIL_SAMSUNG_BIXBY:
				listener.showStationDetail(
						identifier,
						true, // For samsung this should always start
						false
				);
				break;
			case ACTION_STATION_DETAIL:
				listener.showStationDetail(
						identifier,
						autostartRadio,
						isAdAllowed
				);
				break;

			case ACTION_STATION_DETAIL_APP_INDEXING:
				listener.showStationDetail(
						identifier,
						false, // don't autostart from app indexing
						true
				);
				break;

			case ACTION_LIST_STATIONS_CITY:
				showCategory(identifier, TagType.STATION_CITY);
				break;

			case ACTION_LIST_STATIONS_COUNTRY:
				showCategory(identifier, TagType.STATION_COUNTRY);
				break;

			case ACTION_LIST_STATIONS_GENRE:
				showCategory(identifier, TagType.STATION_GENRE);
				break;

			case ACTION_LIST_STATIONS_TOPIC:
				showCategory(identifier, TagType.STATION_TOPIC);
				break;

			case ACTION_LIST_STATIONS_LANGUAGE:
				showCategory(identifier, TagType.STATION_LANGUAGE);
				break;

			case ACTION_LIST_STATIONS_SECTION:
			case ACTION_PAGE:
				showPageWithTarget(identifier, param);
				break;

			case ACTION_PODCAST_DETAIL:
				handlePodcastDetail(identifier, autostartRadio, autoFavorite, isAdAllowed);
				break;

			case ACTION_EPISODE_DETAIL:
				handleEpisodeDetail(identifier, autostartRadio, isAdAllowed);
				break;

			case ACTION_OPEN_HOME:
				break;

			case ACTION_DELETE_PPID:
				listener.deletePpid();
				break;

			default:
				Logger2.tag(TAG).error("Cannot evaluate DeepLink, action = [%s], identifier = [%s]", action, identifier);
				break;
		}
	}

	/**
	 * Handles the deep link {@link Uri}.
	 *
	 * @param uri {@link Uri}.
	 */
	private void handleUri(@NonNull final Uri uri,
						   final boolean autoFavorite,
						   final boolean autoStart,
						   final boolean isAdAllowed) {

		DeepLinkResult deepLinkResult = DeepLinkRouter.resolve(uri);

		handleAction(
				(DeepLinkAction) deepLinkResult.getFirst(),
				(String) deepLinkResult.getSecond(),
				autoStart,
				autoFavorite,
				isAdAllowed,
				(String) deepLinkResult.getThird());

	}

	/**
	 * Open episode detail page from a deep link.
	 *
	 * @param identifier the episodeIdentifier, nullable
	 * @param autoStart should playback start automatically?
	 * @param isAdAllowed should ads be played?
	 */
	private void handleEpisodeDetail(@NonNull String identifier, boolean autoStart, boolean isAdAllowed) {

		// Take only the id after the "/" character.
		if (identifier != null && identifier.contains("/")) {
			identifier = identifier.split("/")[1];
		}

		if (listener != null) {
			listener.showEpisodeDetail(identifier, autoStart, isAdAllowed);
		}
	}

	/**
	 * Handle opening pages shown within "favorites".
	 *
	 * @param subTarget the target page
	 */
	private void showFavoritePage(@Nullable String subTarget) {

		if (subTarget == null || listener == null) {
			Logger2.tag(TAG).warn("showFavoritePage: unable to go to subTarget = [%s]", subTarget);
			return;
		}

		switch (subTarget) {

			case "downloads":
				listener.showEpisodeDownloads();
				break;

			case "podcast_favorites":
				listener.showPodcastFavorites();
				break;

			case "station_favorites":
				listener.showStationFavorites();
				break;

			case "podcast_playlist":
				listener.showPodcastPlaylist();
				break;

			case "podcasts":
				listener.showPodcasts();
				break;

			case "newest_podcast_episodes":
				listener.showNewestPodcastEpisodes();
				break;

			case "stations":
				listener.showStations();
				break;

			default:
				Logger2.tag(TAG).warn("showFavoritePage unknown subTarget = [%s]", subTarget);
				break;

		}
	}

	/**
	 * Handle navigation actions with target.
	 *
	 * @param identifier Identifier of the page to navigate.
	 */
	private void showPageWithTarget(String identifier, String subIdentifier) {

		Logger2.tag(TAG).debug("showPageWithTarget called with: identifier = {%s}, extra = {%s}",
						 identifier,
						 subIdentifier);

		if (listener == null) {
			return;
		}

		// first holds the parsed page target, second its optional sub-identifier
		final Pair<PageTarget, String> target = DeepLinkRouter.parseTarget(identifier);

		if (target.first == null) {
			Logger2.tag(TAG).warn("showPageWithTarget: no target found for identifier [%s], aborting", identifier);
			return;
		}

		switch (target.first) {

			case STATION_DISCOVER:
				listener.showStationDiscover();
				break;

			case HOME:
				listener.showHome();
				break;

			case STATION_TOP:
				listener.showStationTop();
				break;

			case PODCAST_DISCOVER:
				listener.showPodcastDiscover();
				break;

			case PODCAST_TOP:
				listener.showPodcastTop();
				break;

			case STATION_GENRE:
				listener.showTagList(TagType.STATION_GENRE, target.second, null);
				break;

			case STATION_TOPIC:
				listener.showTagList(TagType.STATION_TOPIC, target.second, null);
				break;

			case STATION_LANGUAGE:
				listener.showTagList(TagType.STATION_LANGUAGE, target.second, null);
				break;

			case STATION_COUNTRY:
				listener.showTagList(TagType.STATION_COUNTRY, target.second, null);
				break;

			case STATION_CITY:
				listener.showTagList(TagType.STATION_CITY, target.second, null);
				break;

			case WEB_VIEW:
				listener.openWebView(target.second);
				break;

			case PRIME_PROMO:
			case PRIME_BUY:
				listener.showPrimeBuy(true, subIdentifier);
				break;

			case FAVORITES:
				showFavoritePage(target.second);
				break;

			case STATION_LOCAL:
				listener.showStationLocal();
				break;

			case PODCAST_LIST:
				showPodcastList(target);
				break;
		}
	}

	/**
	 * Handle navigation to a podcast detail page (includes playlist).
	 *
	 * @param identifier The id of a podcast to show, OR the id of a podcast playlist to show
	 * @param autostart Auto start playback
	 * @param autoFavorite Auto add podcast to favorites
	 * @param isAdAllowed Allow deep link ads
	 */
	private void handlePodcastDetail(@NonNull String identifier, boolean autostart, boolean autoFavorite, boolean isAdAllowed) {

		if (listener == null) {
			return;
		}

		if (identifier.startsWith("playlist_")) {
			String id = identifier.replaceFirst("playlist_", "");
			id += "PODCAST_PLAYLIST";
			listener.playItem(id, PlayableType.PODCAST_PLAYLIST, autostart, autoFavorite, isAdAllowed);
		}
		else {
			listener.playItem(identifier, PlayableType.PODCAST, autostart, autoFavorite, isAdAllowed);
		}
	}

	/**
	 * Handle navigation to a podcast list page.
	 *
	 * @param target Parsed target
	 */
	private void showPodcastList(@NonNull Pair<PageTarget, String> target) {

		if (listener == null) {
			return;
		}

		if (target.second == null) {
			listener.showPodcastRoot();
		}
		else if (target.second.startsWith("CATEGORY_")) {
			listener.showTagList(TagType.PODCAST_CATEGORY, target.second, null);
		}
		else {
			listener.showPodcastList(target.second);
		}
	}

	/**
	 * Handles logic to show a list of stations filtered with a specific tag
	 *
	 * @param identifier Unique identifier of the tag.
	 * @param type Type of the tag: genre, country, city, language, or topic.
	 */
	private void showCategory(@NonNull final String identifier, @NonNull final TagType type) {

		Logger2.tag(TAG).debug("showCategory called with: identifier = [%s], type = [%s]", identifier, type);
		if (listener == null) {
			return;
		}

		final String params[] = identifier.split("/");
		final String tagId = params[0];
		final String stationId = params.length > 1 ? params[1] : null;
		final String tagTitle = tagId.substring(0, 1).toUpperCase(Locale.getDefault()) + tagId.substring(1);

		listener.showTagList(type, tagTitle, stationId);
	}

	/**
	 * Clear the internal reference of the handler callbacks
	 */
	public void clearListener() {
		listener = null;
	}

	/**
	 * Takes an action from an external source, and processes it.
	 * It reads the link to be processed, an auto favorite flag, an auto start flag to automatically start the playback after opening the page,
	 * and the ad allowed flag to allow the page linked to play ads (if any) or not.
	 */
	public void handleExternalIntent(@NonNull final Intent intent) {

		final Uri uri = intent.getData();
		Objects.requireNonNull(uri);
		boolean autoFavorite = intent.getBooleanExtra("BUNDLE_KEY_AUTO_FAVORITE", false);
		boolean autoStart = intent.getBooleanExtra("BUNDLE_KEY_AUTOSTART", false);
		boolean isAdAllowed = intent.getBooleanExtra("BUNDLE_KEY_IS_AD_ALLOWED", true);

		Logger2.tag(TAG).debug("handleExternalAction: uri = [%s], autoFavorite = [%s], autoStart = [%s], adAllowed = [%s]",
						 uri,
						 autoFavorite,
						 autoStart,
						 isAdAllowed);

		handleUri(uri, autoFavorite, autoStart, isAdAllowed);
	}

	/**
	 * Navigates to a given action string.
	 *
	 * @param action The action to navigateTo
	 * @param extras The bundle holding the data
	 *
	 * @return {@code true} if the action was found and handled, {@code false} if not.
	 */
	public boolean handleInternalDeepLink(@NonNull String action, @Nullable Bundle extras) {

		// ignore calls before the handler instance was initialized
		if (listener == null) {
			return false;
		}

		// handle simple navigation actions with no dependencies
		DeepLinkRouter.DeepLinkScreen deepLinkAction = DeepLinkRouter.DeepLinkScreen.fromName(action);

		if (deepLinkAction != null) {
			handleNavigation(deepLinkAction, null);
			return true;
		}

		if (DeepLinkAction.fromName(action) == DeepLinkAction.ACTION_DELETE_PPID) {
			listener.deletePpid();
			return true;
		}

		// otherwise handle complex/dependant navigation actions
		switch (action) {

			case "de.calteto.android.ACTION_GO_TO_EPISODE_DOWNLOADS":
				listener.showEpisodeDownloads();
				return true;

			case "android.intent.action.SEARCH":
				goToSearch(extras);
				return true;

		}

		Logger2.tag(TAG).info("handleInternalDeepLink called with non-handled action: [%s]", action);
		return false;
	}

	public void goToEpisodeDownloads() {
		if (listener != null) {
			listener.showEpisodeDownloads();
		}
	}

	public void goToPodcastFavorites() {
		if (listener != null) {
			listener.showPodcastFavorites();
		}
	}

	public void goToStationFavorites() {
		if (listener != null) {
			listener.showStationFavorites();
		}
	}

	/**
	 * Handle internal navigation between pages.
	 *
	 * @param action Action to proceed
	 * @param extra Extra data, used on some actions
	 */
	public void handleNavigation(@NonNull DeepLinkRouter.DeepLinkScreen action, @Nullable String extra) {

		switch (action) {

			case SEARCH:
				goToSearch(null);
				break;

			case STATION_DISCOVER:
				goToStationDiscover();
				break;

			case STATION_TOP:
				goToStationTop();
				break;

			case STATION_FAVORITES:
				goToStationFavorites();
				break;

			case PODCAST_FAVORITES:
				goToPodcastFavorites();
				break;

			case EPISODE_DOWNLOADS:
				goToEpisodeDownloads();
				break;

			case EPISODE_PLAYLIST:
				goToEpisodeQueue();
				break;

			case STATION_NEWS:
				goToStationNews(extra);
				break;

			case PODCAST_TOP:
				goToPodcastTop();
				break;

			case PRIME_LAYER:
				goToMitaVex();
				break;

		}
	}

	public void goToStationNews(@Nullable String title) {
		if (listener != null) {
			listener.showTagList(TagType.STATION_TOPIC, "news", title);
		}
	}

	public void goToEpisodeQueue() {
		if (listener != null) {
			listener.showPodcastPlaylist();
		}
	}

	public void goToMitaVex() {
		if (listener != null) {
			listener.showPrimeBuy(true, null);
		}
	}

	public void goToSearch(@Nullable Bundle argBundle) {
		if (listener != null) {
			listener.showSearch(argBundle);
		}
	}

	public void goToStationDiscover() {
		if (listener != null) {
			listener.showStationDiscover();
		}
	}

	public void goToPodcastTop() {
		if (listener != null) {
			listener.showPodcastTop();
		}
	}

	public void goToStationTop() {
		if (listener != null) {
			listener.showStationTop();
		}
	}

	public void setListener(DeepLinkNavigator listener) {
		this.listener = listener;
	}


}
