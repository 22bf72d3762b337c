/*
 * Shows the episode playlist with playback state, removal of selected episodes with undo, and a
 * pending single-episode download removal. Playlist results from the view model go to
 * onResourceChanged, and playback states go to the adapter. showItems stores the chosen ids in
 * playlistEpisodeIds and shows a snackbar. The shared undoCallback takes those ids out of the
 * playlist once the snackbar is dismissed without its action, while the action reloads the items
 * instead. A new removal first completes the one still pending, both for the snackbar and for
 * pendingDeleteEpisode.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import adapters.PlaybackQueueAdapter;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.ShareHelper;
import app.instrument.Analytics;
import app.listeners.EpisodeActionListener;
import app.player.PlaybackEnqueueHelper;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.resources.Themes;
import app.ui.util.FeatureSnackbars;
import app.util.AppInfo;
import app.util.CollectionUtils;
import app.viewmodel.EpisodeViewModel;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;

import dialogs.Snackbars;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import app.tracking.Screen;

public class EpisodePlaylistFullListFragment extends PendingFavoritesListFragment<Episode> implements
        EpisodeActionListener {

    public static final String TAG = EpisodePlaylistFullListFragment.class.getSimpleName();

    /**
     * Ids from the latest showItems; undoDeletion reads them when that snackbar is dismissed.
     */
    private List<String> playlistEpisodeIds;
    /**
     * The latest removal snackbar, checked so that a new removal can complete the previous one
     * first.
     */
    private Snackbar undoSnackbar;
    /**
     * Episode whose download removal waits behind a snackbar. It is carried out when another one
     * arrives, and cleared once removed.
     */
    private Episode pendingDeleteEpisode;


    /**
     * A single shared instance, so showItems can detach it from an earlier snackbar by reference.
     */
    private final Snackbar.Callback undoCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar transientBottomBar, final int event) {
            Logger2.tag(TAG).verbose("deletion revert onDismissed with: event = [%d]", event);
            // The action reloads through onRetryClick, so the stored ids stay in the playlist.
            if (event == Snackbar.Callback.DISMISS_EVENT_ACTION) {
                return;
            }

            // Pairs with markBusy in onShown and unblocks list updates.
            scheduleReset();

            undoDeletion();
        }

        @Override
        public void onShown(Snackbar transientBottomBar) {
            Logger2.tag(TAG).verbose("deletion revert onShown");

            // List updates stay blocked from the moment the snackbar shows until it is dismissed.
            markBusy();
        }

        /**
         * Called when the snackbar was dismissed without its action: the episodes stored in
         * {@link EpisodePlaylistFullListFragment#showItems(List)} are taken out of the playlist.
         */
        private void undoDeletion() {
            markNotPending();

            if (CollectionUtils.isNullOrEmpty(playlistEpisodeIds)) {
                return;
            }

            // One id uses the single setter. More ids are collected into one map with false for
            // each, for example [a, b] gives {a=false, b=false}, and applied in a single call.
            if (playlistEpisodeIds.size() == 1) {
                episodeManager.setPlaylistValue(playlistEpisodeIds.get(0), false);
            } else {
                if (!playlistEpisodeIds.isEmpty()) {
                    final Map<String, Boolean> changes = new HashMap<>();

                    for (String episodeId : playlistEpisodeIds) {
                        changes.put(episodeId, false);
                    }

                    episodeManager.setPlaylistValues(changes);
                }
            }

            // Tracking runs for every non-empty removal, with the ids and the value returned by
            // onAutoPlayChanged(false).
            boolean isAsc = toolbarHost.onAutoPlayChanged(false);
            Analytics.trackPlaylistChanges(getContext(), playlistEpisodeIds, isAsc, false);
        }
    };

    /**
     * Set through injectComponent and used for every playlist and download change.
     */
    EpisodeViewModel episodeManager;

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        // The fragment is passed for every callback argument except one, which is null.
        return adapter = new PlaybackQueueAdapter(requireContext(), navigator, this,
                this, this, this, this, null, this);
    }

    @Override
    protected Observer getTertiaryObserver() {
        return state -> onPlaybackStateChanged((PlaybackStateCompat) state);
    }

    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        adapter.updatePlaybackState(state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed with the view lifecycle; each result is logged and passed on to
        // onResourceChanged.
        episodeManager.getEpisodePlaylist().observe(getViewLifecycleOwner(), mediaItemListResource -> handlePlaylist((Resource<List<Episode>>) mediaItemListResource));
    }

    private void onRetryClick(View view) {
        // Runs as the snackbar action. It clears the pending mark and reloads, so no playlist
        // change is made.
        markNotPending();

        reloadItems();
    }

    private void handlePlaylist(Resource<List<Episode>> result) {
        Logger2.tag(TAG).verbose("observe getEpisodePlaylist -> [%s]", result);

        onResourceChanged(result);
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }

    @Override
    public void onListUpdated() {
        // Writes the whole id map of the current list back to the playlist in one call.
        episodeManager.setPlaylistValues(buildIdMap());
    }

    @Override
    public void onSelectionChanged(int itemCount) {

        // The plural form and the number both come from itemCount.
        String selectedCount = getResources().getQuantityString(Themes.items_count, itemCount, itemCount);
        showEmptyState(selectedCount);

        getBinding().toolbarBinding.subtitle.setVisibility(View.VISIBLE);
        getBinding().toolbarBinding.subtitle.setOnClickListener(this::onActionClick);
    }

    @Override
    public void onEpisodeShare(Episode episode) {
        // Starts a download through the view model. The usage feedback is shown only when
        // onKeyUpdate returns true for this screen's tracking name.
        Feature.Usage usage = episodeManager.downloadEpisode(episode, requireContext());

        boolean isDownloadTip = toolbarHost.onKeyUpdate(true, Screen.EPISODE_PLAYLIST.getTrackingName());
        if (isDownloadTip) {
            FeatureSnackbars.showEpisodeUsageFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }
    }

    @Override
    public void onEpisodeDownload(final Episode episode) {
        episodeManager.removeEpisodeDownload(episode);
        // Cleared so that onShowSnackbar does not remove the same download a second time.
        pendingDeleteEpisode = null;
    }

    @Override
    public void onEpisodeAnimate(final LottieAnimationView playIndicator, final Episode episode) {
        //Some interaction has triggered the animation
        playIndicator.playAnimation();
        //The animation has finished. Show the share popup menu
        ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
    }

    @Override
    public void onEpisodeStateChanged(Episode episode, boolean favorite) {
        //Nothing to do in list view
    }

    @Override
    protected void configureToolbar() {
        setToolbarTitle(getString(Strings.playlist_title));
        super.configureToolbar();
    }

    @Override
    public void onShowSnackbar(Snackbar.Callback undoCallback, Episode episode, boolean addToPlaylist, View.OnClickListener retryListener) {
        if (getView() == null) {
            return;
        }

        //With two deletions in a row, the previous pending deletion is realised first
        if (pendingDeleteEpisode != null) {
            onEpisodeDownload(pendingDeleteEpisode);
        }

        // Stored before the snackbar shows, so the next call to onShowSnackbar can complete this
        // one.
        pendingDeleteEpisode = episode;
        FeatureSnackbars.showActionSnackbar(requireContentView(), undoCallback, retryListener);
    }

    @Override
    public void showSections(List itemIds) {
        Logger2.tag(TAG).verbose("onEditRequested with: itemIds = [%s]", itemIds);
    }

    @Override
    public void onMediaPlay(MediaIdentifier mediaId) {
        if (mediaId == null) {
            return;
        }
        if (adapter != null) {
            adapter.setMediaIdentifier(mediaId);
        }

        // TextUtils.isEmpty also covers a null title, and the playlist title is then used.
        String titleString = TextUtils.isEmpty(toolbarTitle) ? getString(Strings.playlist_title) : toolbarTitle;

        PlaybackEnqueueHelper.playEpisodeFromList(getActivity(), items, mediaId, titleString, this, toolbarHost);
    }

    @Override
    public void showItems(List itemIds) {
        if (getView() == null) return;

        //No selection anymore
        hideContent();

        // An earlier removal snackbar is finished first, so its episodes leave the playlist
        if (undoSnackbar != null && undoSnackbar.isShownOrQueued()) {
            // The callback is detached first so that dismiss() cannot deliver a second
            // onDismissed. It is called directly with DISMISS_EVENT_CONSECUTIVE while
            // playlistEpisodeIds still holds the old ids, which is why the assignment below must
            // come afterwards.
            undoSnackbar.removeCallback(undoCallback);
            undoCallback.onDismissed(undoSnackbar, Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE);
            undoSnackbar.dismiss();
        }

        //Kept until the snackbar is dismissed, then these episodes are taken out of the playlist
        playlistEpisodeIds = itemIds;
        // The undo action uses the retry listener, which reloads instead of removing.
        undoSnackbar = Snackbars.make(getView(), getString(Strings.playlist_items_removed), Snackbar.LENGTH_LONG)
                .setAction(getString(Strings.undo), createRetryListener())
                .addCallback(undoCallback);
        undoSnackbar.show();
    }

    private void onActionClick(View view) {
        enableSelectMode();
    }

    private View.OnClickListener createRetryListener() {
        return this::onRetryClick;
    }

    @Override
    public ActionModuleFragment getListener() {

        Bundle bundleLocalEpisodeTab = new Bundle();
        bundleLocalEpisodeTab.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        Bundle bundlePodcastSettingsTab = new Bundle();
        // The second button here always opens tab 3, unlike in the downloads list.
        bundlePodcastSettingsTab.putInt("BUNDLE_KEY_INITIAL_TAB", 3);

        ActionModuleFragment.Builder builder = new ActionModuleFragment.Builder("ActionModuleEpisodePlaylist")
                .setIcon(Drawables.action_module_playlist)
                .setText(getString(Strings.playlist_module_text))
                .setTextSecondary(getString(Strings.playlist_module_text_secondary))
                .setButton1Text(getString(Strings.module_button1_text))
                .setButton1Destination(AppInfo.isPodcastApp() ? ResourceIds.podcast_app_button1_destination : ResourceIds.button1_destination)
                .setButton1Item(AppInfo.isPodcastApp() ? ResourceIds.podcast_app_button1_item : ResourceIds.button1_item)
                .setNavBundle1(bundleLocalEpisodeTab)
                .setButton2Text(getString(Strings.module_button2_text))
                .setNavBundle2(bundlePodcastSettingsTab)
                .setButton2Destination(ResourceIds.button2_destination)
                .setButton2Item(ResourceIds.button2_item);

        return ActionModuleFragment.newInstance(builder.build());
    }
}
