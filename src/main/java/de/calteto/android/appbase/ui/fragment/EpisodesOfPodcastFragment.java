/*
 * Lists the episodes of one podcast, identified by a PlayableIdentifier from arguments.
 * onViewCreated builds the adapter, replays any stored paged resource, then observes a limited
 * paged episode list, header data and playback position updates. handlePagedResource and
 * applyHeaderResource each feed updateResultCount, which combines the local list size with the
 * header's total count. Each handler therefore reapplies the header whenever both are present.
 * Episode actions go to EpisodeViewModel with snackbar feedback, and playback queues all adapter
 * episodes under the header title.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;

import java.util.List;

import adapters.SelectableMediaAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import app.ui.util.FeatureSnackbars;
import app.image.NavBundles;
import app.image.PagingUtils;
import app.image.ShareHelper;
import app.image.ViewUtils;
import app.listeners.EpisodeActionListener;
import logging.Logger2;
import app.media.metadata.PlaybackStateUtils;
import modules.ModuleInfo;
import app.player.PlaybackEnqueueHelper;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.resources.Strings;
import search.ui.SearchScreen;
import app.instrument.Analytics;
import app.ui.ShowAllFragment;
import app.util.CollectionUtils;
import app.util.ResourceStatusUtils;
import app.viewmodel.EpisodeViewModel;
import app.view.state.LoadingView;
import androidx.paging.PagedList;
import androidx.core.util.Pair;

/**
 * Displays all episodes of a specific podcast
 */
public class EpisodesOfPodcastFragment extends ShowAllFragment implements EpisodeActionListener {

    public static final String TAG = "s";

    /**
     * Read only from arguments. While it is null, bindData hides the content and reloadItems does
     * nothing.
     */
    private PlayableIdentifier playableIdentifier;
    private String title;

    /**
     * Passed to the view model as the episode limit, and also the threshold for the "more
     * episodes" text.
     */
    protected int limit;

    /**
     * When true, updateResultCount computes no count-based title.
     */
    private boolean useDataTitle;

    protected EpisodeViewModel viewModel;
    protected SelectableMediaAdapter adapter;

    /**
     * Holds the last non-empty data resource. It survives view destruction for replay and supplies
     * the local size to applyHeaderResource.
     */
    protected Resource pagedResource;
    private Resource headerResource;
    /**
     * Requested once per fragment instance and reused, so a new view subscribes again to the same
     * stream.
     */
    private LiveData pagedLiveData;

    /**
     * The episode the last action snackbar was shown for. A new snackbar first removes this
     * episode's download.
     */
    private Episode selectedEpisode;

    public static EpisodesOfPodcastFragment newInstance(Bundle args) {
        EpisodesOfPodcastFragment fragment = new EpisodesOfPodcastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onEpisodesResource(@NonNull Resource resource) {
        Logger2.tag(TAG).info("observe getEpisodesForPodcasts -> status [%s]", resource.getStatus());
        handlePagedResource(resource);
    }

    private void onPlaybackStateUpdate(@NonNull PlaybackStateCompat update) {
        MediaIdentifier mediaId = PlaybackStateUtils.getMediaIdentifier(update);
        Logger2.tag(TAG).debug("onPlaybackStateUpdate called with: update = [%s], mediaId = [%s]", update, mediaId);

        // Playback states without a media identifier are not passed to the adapter.
        if (mediaId != null) {
            adapter.setPlaybackState(update);
        }
    }

    private void onPlaybackPairChanged(@Nullable Pair playbackPair) {
        // Position updates are dropped when there is no view or no pair.
        if (getView() != null && playbackPair != null) {
            bindAdapterPair(playbackPair);
        }
    }

    private void observeHeaderResource() {
        viewModel.getEpisodeListData(playableIdentifier).observe(getViewLifecycleOwner(), value -> {
            applyHeaderResource((Resource) value);
        });
    }

    private void observeEpisodeList() {
        // On a repeated call, observers bound to the current view lifecycle owner are removed
        // first, so the same owner is not registered twice.
        if (pagedLiveData != null) {
            pagedLiveData.removeObservers(getViewLifecycleOwner());
        } else {
            pagedLiveData = viewModel.getEpisodesWithLimit(playableIdentifier, limit);
        }

        pagedLiveData.observe(getViewLifecycleOwner(), value -> {
            onEpisodesResource((Resource) value);
        });
    }

    private void observePlaybackPair() {
        // Position updates from the shared player view model, delivered as a Pair and passed to
        // the adapter.
        playerViewModel.getPositionUpdates().observe(getViewLifecycleOwner(), value -> onPlaybackPairChanged((Pair) value));
    }

    private void bindAdapterPair(Pair playbackPair) {
        if (adapter != null) {
            adapter.updatePlaybackPosition(playbackPair);
        }
    }

    private void updateResultCount(int localResultCount, int totalResultCount) {
        // With useDataTitle the header's first text is hidden and the second is shown, and the
        // title is not changed before it is rebound.
        if (useDataTitle) {
            getBinding().headerBar.firstText.setVisibility(View.GONE);
            getBinding().headerBar.secondText.setVisibility(View.VISIBLE);
        } else {
            // Example: local 20, total 57, limit 20 gives a count title of 57 and a "more
            // episodes" text for 37. When total is smaller than local, for example local 20 and
            // total 15, the local 20 is used and the extra text is hidden.
            if (totalResultCount >= localResultCount) {
                title = getString(ResourceIds.episode_count_title, totalResultCount);

                if (totalResultCount > limit) {
                    getBinding().headerBar.firstText.setText(getString(ResourceIds.more_episodes_text, totalResultCount - limit));
                    getBinding().headerBar.firstText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().headerBar.firstText.setVisibility(View.GONE);
                }
            } else {
                Logger2.tag(TAG).warning("found [%d] items but backend claims [%d] total, data mismatch?", localResultCount, totalResultCount);
                title = getString(ResourceIds.episode_count_title, localResultCount);
                getBinding().headerBar.firstText.setVisibility(View.GONE);
            }

            getBinding().headerBar.secondText.setVisibility(View.GONE);
        }

        // Always rebinds the title, even when only useDataTitle visibility changed.
        getBinding().titleView.setText(title);
    }

    private int getLoadingLayoutId() {
        int layoutId;

        // SearchScreen instances use the search placeholder resource; all others use the episode
        // one.
        if (this instanceof SearchScreen) {
            layoutId = getIntegerResource(Plurals.search_loading_items);
        } else {
            layoutId = getIntegerResource(Plurals.episode_loading_items);
        }

        return layoutId;
    }

    /**************************************
     * Paging & Episodes
     *************************************/

    protected void handlePagedResource(@NonNull Resource resource) {
        Logger2.tag(TAG).debug("handlePagedResource [%s]", resource);

        // ResourceStatusUtils decides from the status and the previously stored pagedResource
        // whether to show loading placeholders.
        if (ResourceStatusUtils.isLoadingWithoutData(resource.getStatus(), pagedResource)) {
            showLoading();
        } else if (ResourceStatusUtils.isDataReady(resource)) {
            if (resource.getData() != null && !((PagedList) resource.getData()).isEmpty()) {
                // Only non-empty data is stored, so a later empty update hides the content but
                // keeps the old resource for a replay.
                pagedResource = resource;

                adapter.submitList((PagedList) resource.getData());
                showContent();

                // Reapplies the header so the counts use the new list size.
                if (headerResource != null) {
                    applyHeaderResource(headerResource);
                }
            } else {
                hideContent();
            }
        } else if (resource.getStatus() == Resource.Status.NOT_FOUND) {
            hideContent();
        }
    }

    protected void applyHeaderResource(@NonNull Resource resource) {
        // Resources without data are ignored and the previous header stays.
        if (resource.getData() != null) {
            headerResource = resource;

            int localListSize;

            if (pagedResource != null && pagedResource.getData() != null) {
                localListSize = ((PagedList) pagedResource.getData()).size();
            } else {
                // Before any list has arrived the local size is 0, so the total count from the
                // header decides the title.
                localListSize = 0;
            }

            updateResultCount(localListSize, ((HeaderData) resource.getData()).getTotalCount());
        }
    }

    /**************************************
     * UI
     *************************************/

    protected final void setHeaderTitle(String text) {
        // updateResultCount may later overwrite this when useDataTitle is false.
        title = text;
        getBinding().titleView.setText(title);
    }

    protected final void hideAllResultsText() {
        getBinding().headerBar.secondText.setVisibility(View.GONE);
    }

    @Override
    public void onShowSnackbar(Snackbar.Callback downloadCallback, Episode episodeToDownload, boolean isDownloaded, View.OnClickListener offlineClickListener) {
        // Without a view no snackbar can be shown, and the selection is not changed.
        if (getView() == null) {
            return;
        }

        if (selectedEpisode != null) {
            // First, remove download from current episode
            onEpisodeDownload(selectedEpisode);
        }

        // Then mark new item as selected
        selectedEpisode = episodeToDownload;

        FeatureSnackbars.showActionSnackbar(requireContentView(), downloadCallback, offlineClickListener);
        refreshSelf();
    }

    private void setupRecyclerView() {
        if (getActivity() != null) {
            // The layout manager and adapter are created only while the fragment is attached to an
            // activity.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            getBinding().listView.setLayoutManager(layoutManager);

            getBinding().listView.setNestedScrollingEnabled(false);

            // The fragment serves as playback controller, item action listener and episode action
            // listener.
            adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                    .setPlaybackController(this)
                    .setItemActionListener(this)
                    .setActionListener(this)
                    .build();

            getBinding().listView.setItemAnimator(null);
            getBinding().listView.setAdapter(adapter);
        }
    }

    @Override
    public void recordUserPlay(@NonNull MediaIdentifier fromMediaId) {
        // Nothing plays while the adapter is null, before setup or after onDestroyView.
        if (adapter == null) {
            return;
        }

        super.recordUserPlay(fromMediaId);

        Logger2.tag(TAG).info("onPlayStart() called with: identifier = [%s]", fromMediaId);

        adapter.setCurrentIdentifier(fromMediaId);

        String displayTitle = getHeaderTitle();

        // Every Episode in the adapter is queued from the chosen identifier, titled by
        // getHeaderTitle.
        PlaybackEnqueueHelper.playEpisodeFromList(getActivity(), adapter.getItemsOfType(Episode.class), fromMediaId, displayTitle, this, toolbarHost);
    }

    protected String getHeaderTitle() {
        // Falls back to the literal "#EpisodeList#" when there is no header resource, no header
        // data or an empty header title.
        final HeaderData headerData = headerResource != null ? (HeaderData) headerResource.getData() : null;
        final String rawTitle = headerData == null ? null : headerData.getTitle();

        return TextUtils.isEmpty(rawTitle) ? "#EpisodeList#" : rawTitle;
    }

    @Override
    public void onSwitchChanged(boolean isUserFree) {
    }

    @Override
    public void onEpisodeDownload(@NonNull Episode episode) {
        // Removes the episode's download through the view model and clears the selection.
        viewModel.removeEpisodeDownload(episode);
        selectedEpisode = null;
    }

    @Override
    public void onEpisodeShare(@NonNull Episode episode) {
        // Starts a download through the view model. Usage feedback is shown only when
        // toolbarHost.onKeyUpdate(true, screenName) returns true.
        Feature.Usage usage = viewModel.downloadEpisode(episode, requireContext());

        if (toolbarHost.onKeyUpdate(true, screenName)) {
            FeatureSnackbars.showEpisodeUsageFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }

        refreshSelf();
    }

    @Override
    public void onEpisodeAnimate(@NonNull LottieAnimationView downloadIcon, @NonNull Episode episode) {
        // Plays the icon animation, then opens sharing for the episode, passing the navigator's
        // share flag.
        downloadIcon.playAnimation();
        ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
        refreshSelf();
    }

    @Override
    public void onEpisodeStateChanged(@NonNull Episode episode, boolean completed) {
        // Feedback needs a view, but the view model update and the analytics event happen in any
        // case. The result of onAutoPlayChanged(false) is logged together with the completed flag.
        Feature.Usage usage = viewModel.setPlaylistValue(episode.getId(), completed);
        if (getView() != null) {
            FeatureSnackbars.showPlaylistFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }

        boolean allowed = toolbarHost.onAutoPlayChanged(false);
        Analytics.logEpisodeStateChanged(getContext(), episode.getId(), allowed, completed);
        refreshSelf();
    }

    @Override
    public void onMediaStop() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ModuleInfo getViewState() {
        return Module.EPISODES_OF_PODCAST;
    }

    @Override
    protected Observer<PlaybackStateCompat> createInfoObserver() {
        return this::onPlaybackStateUpdate;
    }

    @Override
    protected void reloadItems() {
        // nothing loaded, nothing to reload!
        if (getView() == null || playableIdentifier == null) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString("BUNDLE_KEY_TITLE", title);
        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);

        NavController navController = Navigation.findNavController(getView());
        // Navigates to the episode list destination with a bundle built from the title and
        // identifier and the primary navigation options.
        navController.navigate(Strings.nav_episode_list, NavBundles.playableListBundle(title, playableIdentifier, 0), NavBundles.getPrimaryNavOptions());
    }

    public List getPlayableEpisodes() {
        // Side effect: when the list is non-empty, playback starts from the first episode before
        // the list is returned. This requires a non-null adapter.
        List list = adapter.getItemsOfType(Episode.class);

        if (!CollectionUtils.isNullOrEmpty(list)) {
            recordUserPlay(((Episode) list.get(0)).getMediaIdentifier());
        }

        return list;
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);

        if (arguments != null) {
            playableIdentifier = (PlayableIdentifier) arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            // Missing keys read as 0 for limit and false for useDataTitle.
            limit = arguments.getInt("BUNDLE_KEY_LIMIT");
            useDataTitle = arguments.getBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView; callbacks that use the adapter check for null.
        adapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both header texts stay hidden until updateResultCount sets them.
        getBinding().headerBar.firstText.setVisibility(View.GONE);
        getBinding().headerBar.secondText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(title)) {
            getBinding().titleView.setText(ResourceIds.module_title_placeholder);
        }

        // The adapter must exist before the replay and the observers below submit lists to it.
        setupRecyclerView();

        // A stored resource is shown again at once; without one the content is hidden until data
        // arrives.
        if (pagedResource != null) {
            handlePagedResource(pagedResource);
        } else {
            hideContent();
        }

        bindData();

        observePlaybackPair();
    }

    protected void bindData() {
        // Without an identifier nothing can be requested, so the content is hidden.
        if (playableIdentifier != null) {
            observeEpisodeList();
            observeHeaderResource();
        } else {
            hideContent();
        }
    }

    public void showLoading() {

        // Only acts while the view is not yet visible, so repeated loading statuses do not replace
        // a visible list with placeholders.
        if (getView() != null && getView().getVisibility() != View.VISIBLE) {

            getView().setVisibility(View.VISIBLE);
            notifyVisibility(LoadingView.ViewMode.LOADING);

            // Create loading version of the list
            int layoutId = getLoadingLayoutId();
            PagedList loadingList = PagingUtils.getLoadingPagedList(layoutId, DisplayType.LOADING_LIST);
            adapter.submitList(loadingList);

            ViewUtils.fadeIn(getView());
        }
    }
}
