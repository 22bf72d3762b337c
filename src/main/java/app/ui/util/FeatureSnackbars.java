package app.ui.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Favoriteable;

import app.instrument.Analytics;
import app.listeners.FavoriteDialogCallback;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.tracking.TrackingButton;
import dialogs.BalloonHelper;
import dialogs.EpisodeDownloadsFragment;
import dialogs.EpisodePlaylistFragment;
import dialogs.PodcastFavoritesFragment;
import dialogs.Snackbars;
import dialogs.StationFavoritesFragment;
import androidx.lifecycle.LifecycleOwner;

/**
 * Helper to unify snackbar display after people performed actions for which actions or information should be displayed.
 */
public abstract class FeatureSnackbars
{


    /**
     * Always reports a positive result to the callback, then tracks the click with the given
     * button. The unused v parameter only matches the click listener signature.
     */
    private static void handleFavoriteAction(FavoriteDialogCallback callback, app.deeplink.DeepLinkRouter.DeepLinkScreen action, View view, TrackingButton trackingButton, View v)
    {
        callback.onFavoriteDialogResult(action, true);
        Analytics.trackButtonClick(view.getContext(), trackingButton);
    }

    /**
     * With a null favoriteCallback the snackbar carries only the message and no action button, so
     * callers may pass null when no navigation is wanted.
     */
    private static Snackbar makeFavoriteSnackbar(View                        view, @StringRes int message,
                                                 @Nullable FavoriteDialogCallback favoriteCallback,
                                                 @StringRes int alertAction,
                                                 app.deeplink.DeepLinkRouter.DeepLinkScreen alertActionAction,
                                                 TrackingButton                   alertActionTrackingButton)
    {
        final Snackbar snackbar = Snackbars.make(view, view.getResources().getString(message), Snackbar.LENGTH_LONG);
        if (favoriteCallback != null)
        {
            snackbar.setAction(alertAction, v -> handleFavoriteAction(favoriteCallback, alertActionAction, view, alertActionTrackingButton, v));
        }
        return snackbar;
    }

    /**
     * Every type other than STATION opens the podcast dialog, so any further playable type would
     * land there too.
     */
    private static void showFavoriteDialog(FragmentManager fragmentManager, PlayableType     playableType,
                                           boolean         isFirstSession)
    {
        if (playableType == PlayableType.STATION)
        {
            StationFavoritesFragment.newInstance(isFirstSession).show(fragmentManager, StationFavoritesFragment.TAG);
        } else
        {
            PodcastFavoritesFragment.newInstance(isFirstSession).show(fragmentManager, PodcastFavoritesFragment.TAG);
        }
    }

    /**
     * The favoriteCallback may be null here; makeFavoriteSnackbar then leaves out the action.
     */
    private static void showFavoriteAddedSnackbar(View               view, PlayableType              playableType,
                                                  FavoriteDialogCallback favoriteCallback)
    {
        if (playableType == PlayableType.STATION)
        {
            makeFavoriteSnackbar(view, ResourceIds.favoriteStationAdded, favoriteCallback, ResourceIds.goToFavoriteStations,
                                 app.deeplink.DeepLinkRouter.DeepLinkScreen.STATION_FAVORITES, TrackingButton.GO_TO_FAVORITE_STATIONS_NOTIFICATION)
                    .show();
        } else
        {
            makeFavoriteSnackbar(view, ResourceIds.favoritePodcastAdded, favoriteCallback, ResourceIds.goToFavoritePodcasts,
                                 app.deeplink.DeepLinkRouter.DeepLinkScreen.PODCAST_FAVORITES, TrackingButton.GO_TO_FAVORITE_PODCASTS_NOTIFICATION)
                    .show();
        }
    }

    private static void showPlaylistIntroDialog(FragmentManager fragmentManager)
    {
        EpisodePlaylistFragment.newInstance().show(fragmentManager, EpisodePlaylistFragment.TAG);
    }

    /**
     * Unlike the favorite snackbar, the action is always attached, so favoriteCallback must be
     * non-null by the time the action is tapped.
     */
    private static void showPlaylistAddedSnackbar(View               view, FavoriteDialogCallback favoriteCallback)
    {
        Snackbars.make(view, view.getResources().getString(ResourceIds.playlistEpisodeAdded), Snackbar.LENGTH_LONG)
                .setAction(ResourceIds.goToPlaylist, v -> showUserPlaylistAction(favoriteCallback, view, v))
                .show();
    }

    private static void showUserPlaylistAction(FavoriteDialogCallback favoriteCallback, View view, View v)
    {
        favoriteCallback.onFavoriteDialogResult(app.deeplink.DeepLinkRouter.DeepLinkScreen.EPISODE_PLAYLIST, true);
        Analytics.trackButtonClick(view.getContext(), TrackingButton.GO_TO_USER_PLAYLIST_NOTIFICATION);
    }

    private static void showDownloadsAction(FavoriteDialogCallback callback, View view, View v)
    {
        callback.onFavoriteDialogResult(app.deeplink.DeepLinkRouter.DeepLinkScreen.EPISODE_DOWNLOADS, true);
        Analytics.trackButtonClick(view.getContext(), TrackingButton.GO_TO_DOWNLOADS_NOTIFICATION);
    }

    /**
     * Show proper snackbar feedback messages when user requested an episode download.
     *
     * @param usage            The kind of situation (is first session, just added episode...) which the ui wants to signal
     * @param fragmentManager  Needed to open dialog - only needed for first usage
     * @param view             The view reference needed for snackbars
     * @param favoriteCallback Callback when user selected an actionGoToDownloads
     */
    public static void showEpisodeUsageFeedback(Feature.Usage         usage,
                                                FragmentManager       fragmentManager,
                                                View                  view,
                                                FavoriteDialogCallback favoriteCallback)
    {
        // Only ADDED_FIRST and ADDED are handled; REMOVED and every other usage show nothing.
        // fragmentManager is only read for ADDED_FIRST, and view and favoriteCallback only for
        // ADDED.
        switch (usage)
        {
            case ADDED_FIRST:
                EpisodeDownloadsFragment.newInstance().show(fragmentManager, EpisodeDownloadsFragment.TAG);
                break;
            case ADDED:
                Snackbars.makeFromResource(view, ResourceIds.downloadEpisodeAdded, Snackbar.LENGTH_LONG)
                         .setAnchorView(Strings.snackbarAnchor)
                         .setAction(ResourceIds.goToDownloads, v -> showDownloadsAction(favoriteCallback, view, v))
                         .show();
                break;
        }
    }

    /**
     * Convenience method for showing a snackbar with an action and a callback
     */
    public static void showActionSnackbar(View view, Snackbar.Callback undoCallback, View.OnClickListener undoAction)
    {
        // The same callback object is used as the snackbar callback, and undoAction runs when the
        // action is tapped. Both come from the caller, so undo state stays with the caller.
        Snackbars.makeFromResource(view, ResourceIds.actionSnackbarMessage, Snackbar.LENGTH_LONG)
                .setAction(ResourceIds.snackbarAction, undoAction)
                .addCallback(undoCallback)
                .show();
    }

    /**
     * Show proper snackbar feedback messages when user marked an item as favorite.
     * @param usage            The kind of situation (is first session, just added episode, just removed the favorite) which the ui wants to signal
     * @param playableIdentifier the id of a {@link Favoriteable}
     */
    public static void showFavoriteFeedback(Feature.Usage         usage,
                                            PlayableIdentifier    playableIdentifier,
                                            FragmentManager       fragmentManager,
                                            View                  view,
                                            FavoriteDialogCallback favoriteCallback)
    {
        // playableIdentifier must be non-null, because its type is read before the usage is
        // checked.
        final PlayableType playableType = playableIdentifier.getType();
        // ADDED_SPECIAL opens the same dialog as ADDED_FIRST but with isFirstSession false.
        // REMOVED_FIRST and any other usage fall through and show nothing.
        switch (usage)
        {
            case ADDED_FIRST:
                showFavoriteDialog(fragmentManager, playableType, true);
                break;
            case ADDED:
                showFavoriteAddedSnackbar(view, playableType, favoriteCallback);
                break;
            case ADDED_SPECIAL:
                showFavoriteDialog(fragmentManager, playableType, false);
                break;
            case REMOVED:
                showRemovedSnackbar(view, playableType);
                break;
        }
    }

    /**
     * Delegates with the favoriteable's identifier, so favoriteable must be non-null.
     */
    public static void showFavoriteFeedback(Feature.Usage         usage,
                                            Favoriteable          favoriteable,
                                            FragmentManager       fragmentManager,
                                            View                  view,
                                            FavoriteDialogCallback favoriteCallback)
    {
        showFavoriteFeedback(usage, favoriteable.getIdentifier(), fragmentManager, view, favoriteCallback);
    }

    /**
     * Show proper snackbar feedback messages when user marked an item for a playlist.
     * @param usage            The kind of situation (is first session, just added episode, just removed the playlist) which the ui wants to signal
     * @param fragmentManager  Needed to open first session playlist dialog - only used then
     * @param view             The view reference needed for snackbars
     * @param favoriteCallback Callback when user selected the action to go to the playlist
     */
    public static void showPlaylistFeedback(Feature.Usage         usage,
                                            FragmentManager       fragmentManager,
                                            View                  view,
                                            FavoriteDialogCallback favoriteCallback)
    {
        // ADDED_SPECIAL is not handled here and shows nothing for playlists.
        switch (usage)
        {
            case ADDED_FIRST:
                showPlaylistIntroDialog(fragmentManager);
                break;
            case ADDED:
                showPlaylistAddedSnackbar(view, favoriteCallback);
                break;
            case REMOVED:
                showPlaylistRemovedSnackbar(view);
                break;
        }
    }

    /**
     * Any non-STATION type gets the podcast removal text.
     */
    private static void showRemovedSnackbar(View               view, PlayableType              playableType)
    {
        if (playableType == PlayableType.STATION)
        {
            Snackbars.make(view, view.getResources().getString(ResourceIds.favoriteStationRemoved), Snackbar.LENGTH_LONG)
                     .show();
        } else
        {
            Snackbars.make(view, view.getResources().getString(ResourceIds.favoritePodcastRemoved), Snackbar.LENGTH_LONG)
                     .show();
        }
    }

    private static void showPlaylistRemovedSnackbar(View view)
    {
        Snackbars.make(view, view.getResources().getString(ResourceIds.playlistEpisodeRemoved), Snackbar.LENGTH_LONG)
                 .show();
    }

    /**
     * Show proper snackbar feedback messages after user set download requests
     * @param view             The view reference needed for snackbars
     * @param actionGoToDownloads Callback when user selected an actionGoToDownloads
     */
    public static void showDownloadSnackbar(View view, PlayableType playableType, View.OnClickListener actionGoToDownloads)
    {
        // Both branches use the same action label and listener; only the message differs by type.
        if (playableType == PlayableType.STATION)
        {
            Snackbars.make(view, view.getResources().getString(ResourceIds.downloadStationMessage), Snackbar.LENGTH_LONG)
                     .setAction(ResourceIds.snackbarAction, actionGoToDownloads)
                     .show();
        } else
        {
            Snackbars.make(view, view.getResources().getString(ResourceIds.downloadPodcastMessage), Snackbar.LENGTH_LONG)
                     .setAction(ResourceIds.snackbarAction, actionGoToDownloads)
                     .show();
        }
    }


    /**
     * Only the two first-time usages get a balloon tip; all others are ignored. The lifecycle is
     * passed on with the tip.
     */
    public static void showFirstUsageTip(Feature.Usage usage, Context context, View anchor, LifecycleOwner lifecycle)
    {
        if (usage == Feature.Usage.ADDED_FIRST)
        {
            // case 1: first time user
            BalloonHelper.showBalloon(context, ResourceIds.firstAddedTip, anchor, lifecycle);
        } else if (usage == Feature.Usage.REMOVED_FIRST)
        {
            // case 2: first time removal
            BalloonHelper.showBalloon(context, ResourceIds.firstRemovedTip, anchor, lifecycle);
        }
    }

}
