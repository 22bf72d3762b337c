/*
 * Lists downloaded episodes with selection, deletion with undo, and playback. Download results
 * from the view model go to the list base class, and position pairs from viewModel update the
 * adapter's playback position. Deletion takes two steps. showSections stores the adapter's
 * episodes and hides the chosen ids. showItems shows a snackbar: dismissing it without the action
 * removes the stored downloads whose ids were chosen, while the action resets and reloads the
 * list. downloadedEpisodes links these steps and is emptied whenever items are displayed again, so
 * it must still hold the episodes when the snackbar closes.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import adapters.SelectableMediaAdapter;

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
import app.viewmodel.EpisodeViewModel;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class EpisodeDownloadsFullListFragment extends PagedListFragment implements
        EpisodeActionListener {

    public static final String TAG = EpisodeDownloadsFullListFragment.class.getSimpleName();

    // Episodes shown when a deletion was requested; their downloads are removed once the
    // undo snackbar is dismissed without its action.
    private final List<Episode> downloadedEpisodes = new ArrayList<>();
    /**
     * Kept so observeDownloads can detach its earlier observers before subscribing again.
     */
    private LiveData<Resource<List<Episode>>> downloadsLiveData;

    /**
     * Set through injectComponent and used for every download query, hide, removal and playlist
     * change.
     */
    protected EpisodeViewModel episodeManager;

    /**
     * The fragment acts as action listener, playback controller, media source and media actions,
     * so the adapter's callbacks come back to the methods below.
     */
    @Override
    protected final RecyclerView.Adapter createAdapter() {
        // The adapter is also stored in adapter, which removal, selection and playback
        // read later.
        return adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setActionListener(this)
                .setPlaybackController(this)
                .setMediaSource(this)
                .setMediaActions(this)
                .build();
    }

    @Override
    protected void displayItems(List result) {
        // Stored episodes belong to the previous display, so they are dropped before the new list
        // is handed on.
        downloadedEpisodes.clear();
        episodeManager.showEpisodeDownloads(result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showContent();
        observeDownloads();
        observeSelection();
    }

    @Override
    protected void onSelectionChanged(int itemCount) {
        // getQuantityString picks the plural form for itemCount and formats the number in; for
        // example, 3 yields the plural text containing 3.
        String selectedCount = getResources().getQuantityString(Themes.items_count, itemCount, itemCount);
        showEmptyState(selectedCount);

        getBinding().toolbarBinding.subtitle.setVisibility(View.VISIBLE);
        // Tapping the subtitle switches the list into select mode.
        getBinding().toolbarBinding.subtitle.setOnClickListener(this::onActionClick);
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }

    @Override
    public void onEpisodeAnimate(final LottieAnimationView playIndicator, final Episode episode) {
        //Some interaction has triggered the animation
        playIndicator.playAnimation();
        //The animation has finished. Show the share popup menu
        ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
    }

    @Override
    public void onEpisodeShare(Episode episode) {
    }

    @Override
    public void onEpisodeDownload(final Episode episode) {
    }

    @Override
    public void onEpisodeStateChanged(Episode episode, boolean added) {
        // The returned usage decides which feedback the snackbar shows; the snackbar is skipped
        // once the view is gone, but tracking still runs.
        final Feature.Usage usage = episodeManager.setPlaylistValue(episode.getId(), added);

        if (getView() != null) {
            FeatureSnackbars.showPlaylistFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }

        // The value returned by onAutoPlayChanged(false) is passed to tracking as isAsc.
        boolean isAsc = toolbarHost.onAutoPlayChanged(false);
        Analytics.trackPlaylistChange(getContext(), episode.getId(), isAsc, added);
    }

    @Override
    public void showContent() {
        setToolbarTitle(getString(Strings.downloads_title));
    }


    @Override
    public void onShowSnackbar(Snackbar.Callback undoCallback, Episode episode, boolean addToPlaylist, View.OnClickListener retryListener) {
    }

    @Override
    public void showSections(List itemIds) {
        //As these are the download episodes, this is just a delete action
        //Store the episodes so their downloads can be removed once the deletion is final
        downloadedEpisodes.addAll(adapter.getItemsOfType(Episode.class));
        // The chosen ids only leave the list here; their downloads are removed later, in the undo
        // callback.
        episodeManager.hideEpisodeDownloads(itemIds);
    }

    @Override
    public void showItems(List itemIds) {
        // Without a view no snackbar and no callback are created, so the hidden downloads are not
        // removed.
        if (getView() == null) return;

        hideContent();
        FeatureSnackbars.showActionSnackbar(requireContentView(), createUndoCallback(itemIds), createRetryListener());
    }

    private void handleDownloadedEpisodes(Resource<List<Episode>> result) {
        Logger2.tag(TAG).verbose("observe getDownloadedEpisodes -> [%s]", result);
        handleResource(result, true);
    }

    private void onSelectionReceived(androidx.core.util.Pair selection) {
        if (getView() == null || selection == null) {
            return;
        }

        updateAdapter(selection);
    }

    private void onRetryClick(View view) {
        scheduleReset();
        reloadList();
    }

    private void onActionClick(View view) {
        enableSelectMode();
    }

    private Snackbar.Callback createUndoCallback(List<String> itemIds) {
        final Snackbar.Callback callback = new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Dismissal through the action keeps the downloads, because the retry listener
                // reloads the list instead. Any other event, such as a timeout or a swipe, falls
                // through to removal.
                if (event == DISMISS_EVENT_ACTION) {
                    return;
                }

                scheduleReset();
                removeDownloadedEpisodes(itemIds);
            }
        };

        // markBusy runs when the callback is built, before the snackbar shows. Each way out calls
        // scheduleReset once: the action through onRetryClick, any other dismissal in onDismissed.
        markBusy();
        return callback;
    }

    private View.OnClickListener createRetryListener() {
        return this::onRetryClick;
    }

    private void observeDownloads() {
        if (downloadsLiveData != null) {
            //remove previously attached observers, to avoid accumulating obsolete listeners
            downloadsLiveData.removeObservers(getViewLifecycleOwner());
        }

        downloadsLiveData = episodeManager.getDownloadedEpisodes(DisplayType.DOWNLOAD_LIST);
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        downloadsLiveData.observe(getViewLifecycleOwner(), result -> handleDownloadedEpisodes((Resource<List<Episode>>) result));
    }

    private void observeSelection() {
        // Position pairs are ignored when the view is gone or the pair is null.
        viewModel
                .getPositionUpdates()
                .observe(
                        getViewLifecycleOwner(), selection -> onSelectionReceived((androidx.core.util.Pair) selection));
    }

    private void updateAdapter(androidx.core.util.Pair selection) {
        if (adapter != null) {
            adapter.updatePlaybackPosition(selection);
        }
    }

    @Override
    public ActionModuleFragment getListener() {
        // Both buttons navigate with an initial tab: 1 for the first button, and for the second 2
        // in the podcast app and 3 otherwise.
        Bundle bundleLocalEpisodeTab = new Bundle();
        bundleLocalEpisodeTab.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        Bundle bundlePodcastSettingsTab = new Bundle();
        bundlePodcastSettingsTab.putInt("BUNDLE_KEY_INITIAL_TAB", AppInfo.isPodcastApp() ? 2 : 3);

        ActionModuleFragment.Builder builder = new ActionModuleFragment.Builder("ActionModuleEpisodeDownloadsFull")
                .setIcon(Drawables.action_module_downloads)
                .setText(getString(Strings.downloads_module_text))
                .setTextSecondary(getString(Strings.downloads_module_text_secondary))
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

    private void removeDownloadedEpisodes(List<String> itemIds) {
        // Without an adapter an empty list is used, so nothing is removed.
        List<Episode> es = adapter != null ? downloadedEpisodes : new ArrayList<>();

        for (Episode episode : es) {
            // Only stored episodes whose id was chosen lose their download; for example, with
            // stored ids a, b and c and itemIds [b], only b is removed.
            if (itemIds.contains(episode.getId()))
                episodeManager.removeEpisodeDownload(episode);
        }
    }

    @Override
    public void onMediaPlay(MediaIdentifier mediaIdentifier) {
        // Playback needs the adapter's episode list, so nothing happens without an adapter or an
        // identifier.
        if (adapter == null || mediaIdentifier == null) return;

        adapter.setCurrentIdentifier(mediaIdentifier);

        String titleString = getString(Strings.downloads_play_title);
        // The adapter's current episodes, the chosen identifier and the downloads title are passed
        // to the shared playback helper.
        PlaybackEnqueueHelper.playEpisodeFromList(getActivity(), adapter.getItemsOfType(Episode.class), mediaIdentifier, titleString, this, toolbarHost);
    }
}
