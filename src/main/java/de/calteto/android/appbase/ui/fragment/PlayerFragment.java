/*
 * Fragment that shows one station in a MediaItemBinding layout: cover image, location and genre
 * text, a favorite button, and a play/pause button that follows the PlayerViewModel's playback
 * state. newInstance puts the identifier and an ad flag into the arguments, and readArguments
 * reads the ad flag back. setPlayable refreshes the ad banner URL and the views, and onViewCreated
 * reapplies a playable that was already set so fresh views show it. recordUserPlay starts playback
 * in one of two ways: from a queue held by the view model, which it then clears, or as a single
 * station through PlaybackControls.playStation. The binding exists only between onCreateView and
 * onDestroyView, and most view work checks getView() first.
 */
package de.calteto.android.appbase.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;
import de.calteto.android.appbase.adapter.delegates.bottomsheet.ActionListItem;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.player.playback.PlaybackControls;
import app.resources.Dimens;
import app.resources.ResourceIds;
import app.player.PlaybackEnqueueHelper;
import app.ids.IdParser;
import player.state.PlayerState;
import sheets.ActionSheetFragment;
import app.image.GlideUtils;
import app.image.PlayableUtils;
import app.image.ShareHelper;
import app.media.metadata.PlaybackStateUtils;
import ui.binding.MediaItemBinding;

import java.util.ArrayList;

public class PlayerFragment extends FavoriteButtonFragment {

    public static final String TAG = "o1";

    @UiThread
    private void updateViews() {
        // Nothing is refreshed while pending is set or while there is no view. Text, image and
        // favorite state also need a Context, but the play/pause binding and the state sync only
        // need the view.
        if (!this.pending) {
            if (this.getView() != null) {
                if (getContext() != null) {
                    loadImage(PlayableUtils.getPlayableImageUrl(playable));
                    // The location built from city and country goes into durationText, and the
                    // formatted genre list goes into titleText.
                    setTextOrHide(this.binding.durationText, IdParser.formatLocation(
                            this.playable.getCity(),
                            this.playable.getCountry()));
                    setTextOrHide(this.binding.titleText, IdParser.formatGenres(this.playable.getGenres()));
                    getFavoriteButton().setSelected(this.playable.isFavorite(), false, true);
                }
                getPlayPauseButton().bind(this.playable.getMediaIdentifier(), this);
                // Pulls the current playback state right away, so the button is correct before the
                // next LiveData emission.
                syncPlaybackState();
            }
        }
    }

    private void syncPlaybackState() {
        // getValue() returns null if nothing has been emitted yet, and in that case the button is
        // left as it is.
        final PlaybackStateCompat state = (PlaybackStateCompat) playerViewModel.getPlaybackStateUpdates().getValue();
        if (state != null) {
            this.updatePlaybackState(state);
        }
    }

    public static PlayerFragment newInstance(PlayableIdentifier playableIdentifier, boolean isAdAllowed) {
        // The identifier is stored under the same key that StationsOfFamilyFragment reads.
        // readArguments here reads only the ad flag.
        final Bundle arguments = new Bundle();
        arguments.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
        final PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setArguments(arguments);
        return playerFragment;
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        final MediaIdentifier mediaIdentifier = PlaybackStateUtils.getMediaIdentifier(state);
        // The button shows the real state only when the playing item is this playable. Example: if
        // another station is playing, or no playable is set, this button shows paused.
        if (this.playable != null
                && this.playable.getMediaIdentifier().equals(mediaIdentifier)) {

            getPlayPauseButton().updatePlaybackState(state.getState());
        } else {
            getPlayPauseButton().showPaused();
        }
    }

    private void updateAdBanner() {
        // Builds the station web URL from the playable id. It needs a Context and assumes playable
        // is non-null.
        if (getContext() != null) {
            this.bannerHost.onWebUriChanged(ShareHelper.buildStationUrl(requireContext().getResources(), this.playable.getId()));
        }
    }

    @UiThread
    @Override
    public void onSwitchChanged(boolean on) {
        // on is true when the load state is LOADED or STARTED (see BaseStationFragment), and in
        // that case the button is dimmed.
        if (this.getView() != null) {
            getPlayPauseButton().setDimmed(on);
        }
    }

    @Override
    protected Observer createInfoObserver() {
        // Each playback state emission goes through updatePlaybackState, which checks whether it
        // belongs to this playable.
        return state -> updatePlaybackState((PlaybackStateCompat) state);
    }

    /**
     * Read from arguments with a default of true when the key is missing. If there are no
     * arguments at all, it keeps Java's default of false. Both playback paths in recordUserPlay
     * receive it.
     */
    private boolean isAdAllowed;

    @Override
    public void recordUserPlay(MediaIdentifier identifier) {
        super.recordUserPlay(identifier);

        // Shows buffering at once when the button is paused, before any playback state arrives.
        if (getPlayPauseButton().getState() == PlayerState.PAUSED) {
            getPlayPauseButton().showBuffering();
        }

        timber.log.Timber.tag(TAG).d("onPlayStart called with: identifier = [%s]", identifier);
        // The queue path needs both a queue and a title. The queue is cleared after it is handed
        // off, so a later play from this fragment takes the single-station path.
        if (playerViewModel.getQueue() != null && playerViewModel.getCurrentQueueTitle() != null) {
            PlaybackEnqueueHelper.playPlayableFromList(this.getActivity(),
                    playerViewModel.getQueue(),
                    this.playable.getMediaIdentifier(),
                    playerViewModel.getCurrentQueueTitle(),
                    this.isAdAllowed,
                    this,
                    this.toolbarHost);

            playerViewModel.clearQueue();

        } else {
            String playableTitle = playable.getTitle();
            // A null or blank title (isBlank treats whitespace-only as blank) falls back to the
            // stationTitleFallback string.
            if (playableTitle == null || playableTitle.isBlank()) {
                playableTitle = getString(ResourceIds.stationTitleFallback);
            }
            // The local variable shadows the field and holds the playable passed to playStation.
            final Playable playable = this.playable;
            final boolean playbackRequested =
                    PlaybackControls.playStation(this.requireActivity(),
                            playableTitle,
                            playable,
                            this.isAdAllowed,
                            toolbarHost);

            // If playStation reports that no playback was requested, onMediaStop undoes the
            // buffering state shown above.
            if (!playbackRequested) {
                onMediaStop();
            }
        }
    }

    @Override
    protected ViewGroup createScaleContainer() {
        return this.binding.contentLayout;
    }

    @Override
    protected void shareContent() {
        ShareHelper.shareStation(this.requireContext(), this.playable.getTitle(), this.playable.getId());
    }

    @UiThread
    @Override
    public void setPlayable(Playable playable) {
        super.setPlayable(playable);

        updateAdBanner();

        updateViews();
    }

    /**
     * The sheet offers three actions in this order: sleep timer, alarm, share.
     */
    @Override
    protected ActionSheetFragment createFavoriteSheet() {
        final ArrayList<ActionListItem> items = new ArrayList<>();
        items.add(new ActionListItem(BottomSheetActionItem.SLEEPTIMER, getString(ResourceIds.actionSleepTimer)));
        items.add(new ActionListItem(BottomSheetActionItem.ALARM, getString(ResourceIds.actionAlarm)));
        items.add(new ActionListItem(BottomSheetActionItem.SHARE, getString(ResourceIds.actionShare)));
        return ActionSheetFragment.newInstance(items);
    }

    @Override
    protected FavoriteButton getFavoriteButton() {
        return this.binding.favoriteButton;
    }

    @Override
    protected LottieAnimationView getLottieView() {
        return this.binding.animationView;
    }

    @Override
    protected PlayPauseButton getPlayPauseButton() {
        return this.binding.playPauseButton;
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private MediaItemBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = MediaItemBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The pending queue is dropped before the base teardown, so it cannot feed a later
        // recordUserPlay on a new view.
        playerViewModel.clearQueue();
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is recreated, the playable kept in the fragment is pushed into the new
        // views again.
        if (this.playable != null) {
            this.setPlayable(this.playable);
        }
    }

    protected void loadImage(String imageUrl) {
        if (this.getView() != null) {
            final Resources resources = this.getResources();
            // The cover is loaded as a square whose side is the playerCoverSize dimension in
            // pixels.
            final int size = resources.getDimensionPixelSize(Dimens.playerCoverSize);
            GlideUtils.buildRequest(this.requireContext(), imageUrl)
                    .override(size, size)
                    .into(this.binding.coverImage);
        }
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        timber.log.Timber.tag(TAG).d("parseArguments called with: arguments = [%s]", arguments);
        super.readArguments(arguments);

        if (arguments != null) {
            // Without the key, ads count as allowed.
            this.isAdAllowed = arguments.getBoolean("BUNDLE_KEY_IS_AD_ALLOWED", true);
        }
    }
}
