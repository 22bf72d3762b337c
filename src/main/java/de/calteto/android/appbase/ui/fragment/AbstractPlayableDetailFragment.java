/*
 * Base detail screen for a podcast or podcast playlist with favorite and play/pause buttons and an
 * action sheet; newInstance picks the concrete subclass from the identifier's type. A play request
 * without an identifier falls back to the parent fragment's first episode and caches the parent's
 * episode list. Playback-state updates bind the play button only when the playing media is in that
 * list. setPlayable pushes the share URL and, once a view exists, refreshes texts and header
 * buttons. The action sheet offers auto-download (not for playlists), sleep timer and share;
 * turning auto-download on also marks the favorite.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.ui.DefaultPlayableDetailFragment;
import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;
import de.calteto.android.appbase.adapter.delegates.bottomsheet.ActionListItem;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import app.image.ShareHelper;
import logging.Logger2;
import app.media.metadata.PlaybackStateUtils;
import player.state.PlayerState;
import app.resources.ResourceIds;
import sheets.ActionSheetFragment;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlayableDetailFragment extends FavoriteButtonFragment
{
    /**
     * Log tag for this class's verbose and debug output.
     */
    private static final String TAG24 = "w0";

    /**
     * Filled only in onMediaPlay from the parent fragment; while it is null or empty, every
     * playback update unbinds the play button.
     */
    private List<Episode> episodes;

    //*********************************************************************************************
    // Start of public API
    //*********************************************************************************************

    public static MediaBottomSheetFragment newInstance(PlayableIdentifier playableIdentifier)
    {
        Bundle arguments = new Bundle();
        final AbstractPlayableDetailFragment fragment;

        // Playlists get DefaultPlayableDetailFragment and every other type gets PodcastDetailFragment2.
        if (playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST)
        {
            fragment = new DefaultPlayableDetailFragment();
        }
        else
        {
            fragment = new PodcastDetailFragment2();
        }

        // The declared return type is MediaBottomSheetFragment, so both subclasses are returned
        // through the fragment's superclass chain.
        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
        fragment.setArguments(arguments);

        return fragment;
    }

    //*********************************************************************************************
    // Start of contract methods
    //*********************************************************************************************

    @Override
    public void onSwitchChanged(boolean isChecked)
    {

    }

    //*********************************************************************************************
    // Start of base class methods
    //*********************************************************************************************

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clears the identifier and listener bound by startPlayback or onPlaybackStateUpdate as
        // the view goes away.
        getPlayPauseButton().bind(null, null);
    }

    @Override
    protected Observer createInfoObserver()
    {
        return value -> onPlaybackStateUpdate((PlaybackStateCompat) value);
    }

    @Override
    public void onMediaPlay(@Nullable MediaIdentifier mediaIdentifier)
    {
        if (mediaIdentifier == null)
        {
            // The parent is expected to be a PodcastDetailFragment; the cast throws a
            // ClassCastException for any other parent type.
            PodcastDetailFragment parent = (PodcastDetailFragment) getParentFragment();

            if (parent != null)
            {
                episodes = parent.getEpisodeList();
                // With an empty parent list the identifier stays null and no playback is started
                // below.
                if (!episodes.isEmpty())
                    mediaIdentifier = episodes.get(0).getMediaIdentifier();
            }
        }

        Logger2.tag(TAG24).verbose("onPlayRequest result: [%s]", mediaIdentifier);

        // A request that still has no identifier is only logged.
        if (mediaIdentifier != null)
            super.onMediaPlay(mediaIdentifier);
    }

    @Override
    public void startPlayback(@Nullable MediaIdentifier mediaIdentifier)
    {
        super.startPlayback(mediaIdentifier);
        if (mediaIdentifier == null) return;

        // A paused button shows buffering right away, as feedback until the next playback state
        // arrives.
        if (getPlayPauseButton().getState() == PlayerState.PAUSED)
        {
            getPlayPauseButton().showBuffering();
        }

        // Setup the button with identifier we are waiting for
        // to later update its state
        getPlayPauseButton().bind(mediaIdentifier, this);

        Logger2.tag(TAG24).debug("onPlayStart set up play button to [%s]", mediaIdentifier);
    }

    @Override
    protected void shareContent()
    {
        ShareHelper.sharePodcast(requireContext(), navigator.isShareSeo(), isPodcastPlaylist(), playable.getTitle(), playable.getId());
    }

    @Override
    public void onActionItemClicked(BottomSheetActionItem action)
    {
        // Toggles the current flag; other actions, and AUTO_DOWNLOAD while no playable is loaded,
        // go to the superclass.
        if (action == BottomSheetActionItem.AUTO_DOWNLOAD && playable != null)
        {
            // Example: auto-download off, so setAutoDownload(true) runs and also marks the
            // playable as favorite.
            setAutoDownload(!playable.isAutoDownload());
            actionSheet.dismiss();
        }
        else
        {
            super.onActionItemClicked(action);
        }
    }

    @Override
    public void setPlayable(@Nullable final Playable playable)
    {
        super.setPlayable(playable);
        // For a null playable only the superclass state changes; share URL and header stay as they
        // were.
        if (playable == null) return;

        startShare(playable);

        // The share URL is updated even without a view, but texts and buttons need one.
        if (getView() != null)
        {
            bindTexts();
            refreshHeader();
        }
    }

    /**
     * Fills the header texts from the loaded playable; subclasses with text views override it.
     */
    protected void bindTexts()
    {
    }

    protected void refreshHeader()
    {
        // The favorite and play buttons are set up here only while busy (the setup flag) is false.
        if (!busy)
        {
            // Dereferences playable without a check; setPlayable calls this only after its null
            // check.
            getFavoriteButton().setSelected(playable.isFavorite(), true, true);
            getPlayPauseButton().setUpPlayButton(this);
        }
    }

    @Override
    protected ActionSheetFragment createFavoriteSheet()
    {
        List<ActionListItem> actionItems = new ArrayList<>();

        // Sheet order is auto-download (not for playlists), then sleep timer, then share.
        if (!isPodcastPlaylist())
            addAutoDownloadAction(actionItems);

        addSleepTimerAction(actionItems);
        addShareAction(actionItems);

        return ActionSheetFragment.newInstance(actionItems);
    }

    //*********************************************************************************************
    // Start of internal methods
    //*********************************************************************************************

    private void setAutoDownload(boolean isChecked)
    {
        // Enabling also selects the favorite button; disabling leaves the favorite as it is.
        if (isChecked && !getFavoriteButton().isSelected())
            getFavoriteButton().setSelected(true, true, false);

        playableViewModel.setAutoDownload(playable.getIdentifier(), isChecked);
    }

    private void onPlaybackStateUpdate(PlaybackStateCompat playbackState)
    {
        MediaIdentifier mediaIdentifier = PlaybackStateUtils.getMediaIdentifier(playbackState);

        // False whenever the episode list has not been loaded yet, even for media of this podcast.
        boolean isKnownEpisode = isKnownEpisode(mediaIdentifier);

        Logger2.tag(TAG24).debug("onPlaybackStateUpdate with: state = [%s], knownEpisode = [%s], id = [%s]",
                playbackState.getState(), isKnownEpisode, mediaIdentifier);

        if (isKnownEpisode)
        {
            getPlayPauseButton().bind(mediaIdentifier, this);
            getPlayPauseButton().updatePlaybackState(playbackState.getState());
        }
        else
        {
            // Media outside this screen unbinds the button so it does not show another item's
            // state.
            getPlayPauseButton().bind(null, null);
        }
    }

    private void startShare(Playable playable)
    {
        // The podcast web URL goes to the banner host as the current web URI.
        bannerHost.onWebUriChanged(ShareHelper.buildPodcastUrl(requireContext(), navigator.isShareSeo(), isPodcastPlaylist(), playable.getId()));
    }

    private void addAutoDownloadAction(List<ActionListItem> actionItems)
    {
        if (playable == null) return;
        actionItems.add(new ActionListItem(BottomSheetActionItem.AUTO_DOWNLOAD,
                getString(playable.isAutoDownload() ? ResourceIds.AUTO_DOWNLOAD_ON : ResourceIds.AUTO_DOWNLOAD_OFF))
        );
    }

    private void addShareAction(List<ActionListItem> actionItems)
    {
        actionItems.add(new ActionListItem(BottomSheetActionItem.SHARE,
                getString(isPodcastPlaylist() ? ResourceIds.SHARE_EPISODE : ResourceIds.SHARE_PODCAST)));
    }

    private void addSleepTimerAction(List<ActionListItem> actionItems)
    {
        actionItems.add(new ActionListItem(BottomSheetActionItem.SLEEPTIMER, getString(ResourceIds.SLEEP_TIMER)));
    }

    private boolean isKnownEpisode(MediaIdentifier mediaIdentifier)
    {
        if (mediaIdentifier != null && !CollectionUtils.isNullOrEmpty(episodes))
        {
            for (Episode episode : episodes)
            {
                // Linear scan using MediaIdentifier.equals; stops at the first match.
                if (mediaIdentifier.equals(episode.getMediaIdentifier()))
                    return true;
            }
        }

        return false;
    }

    private boolean isPodcastPlaylist()
    {
        return playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The play button is made visible only when this feature flag is on; otherwise its
        // visibility is left unchanged.
        if (navigator.getFeaturePodcastHeaderPlay())
            getPlayPauseButton().setVisibility(View.VISIBLE);
    }
}
