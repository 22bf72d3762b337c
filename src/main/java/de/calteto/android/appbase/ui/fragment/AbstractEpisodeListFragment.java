/*
 * Base screen that lists episodes in a RecyclerView under a toolbar and answers episode actions:
 * play, share, download, playlist toggle and undoable download removal. onCreateView inflates the
 * binding. onViewCreated builds the adapter, sets the title, applies headerData if it came earlier
 * and starts observing playback-position updates. Subclasses push data through onResourceChanged,
 * which switches between a placeholder loading list, the real paged list and the empty state.
 * currentResource keeps the last ready data so updateScreen can replay it. Adapter and binding are
 * null after onDestroyView, so most callbacks check getView() or the adapter first.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import adapters.SelectableMediaAdapter;
import app.instrument.Analytics;
import app.player.PlaybackEnqueueHelper;
import app.data.Resource;
import ui.binding.RecyclerScreenBinding;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;
import app.image.PagingUtils;
import app.image.ShareHelper;
import app.listeners.EpisodeActionListener;
import logging.Logger2;
import app.media.metadata.PlaybackStateUtils;
import app.resources.Plurals;
import app.ui.util.FeatureSnackbars;
import app.tracking.Screen;
import app.util.ResourceStatusUtils;
import app.viewmodel.EpisodeViewModel;

@SuppressWarnings("ConstantConditions")
public abstract class AbstractEpisodeListFragment extends BaseStationFragment implements EpisodeActionListener
{

    private RecyclerScreenBinding binding;

    /**
     * Package-private so FragmentInjector2.injectEpisodeActions can assign it from outside the
     * class.
     */
    EpisodeViewModel episodeViewModel;

    private SelectableMediaAdapter adapter;

    /**
     * Only removeObservers reads this here; it does nothing while the field is null.
     */
    @Nullable
    protected LiveData pagedData;

    @Nullable
    protected HeaderData headerData;

    /**
     * A value of -1 means no scroll is pending; readArguments restores a saved position and
     * updateScreen uses it once.
     */
    private int scrollPosition = -1;

    /**
     * Episode whose undo snackbar is showing; its download removal is put off until the next
     * snackbar replaces it.
     */
    private Episode pendingEpisode;

    /**
     * Last resource that carried ready data; it goes into the loading-placeholder check and is
     * replayed by updateScreen.
     */
    private Resource currentResource;

    protected PlayableIdentifier playableIdentifier;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = RecyclerScreenBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        adapter = null;
        binding = null;
    }

    @Override
    protected final View getContentView()
    {
        return binding.bottomBarBinding.toolbarContainer;
    }

    @Override
    protected final Toolbar createToolbar()
    {
        return binding.bottomBarBinding.toolbar;
    }

    @Override
    protected final TextView createTitleView()
    {
        return binding.bottomBarBinding.toolbarTitle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();
        // toolbarTitle is inherited and may have just been restored from saved state in
        // readArguments.
        setToolbarTitle(toolbarTitle);

        // Header data can arrive before the view exists; in that case it is applied here, once the
        // recycler is set up.
        if (headerData != null)
        {
            updateScreen(headerData);
        }

        observeData();
    }

    @Override
    protected void readArguments(@Nullable Bundle savedInstanceState)
    {
        super.readArguments(savedInstanceState);

        // Only saved instance state restores these; the keys must match the ones used when the
        // state is written.
        if (savedInstanceState != null)
        {
            this.toolbarTitle = savedInstanceState.getString("BUNDLE_KEY_TITLE");
            this.playableIdentifier = savedInstanceState.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            this.scrollPosition = savedInstanceState.getInt("BUNDLE_KEY_LIST_SCROLL_POSITION", -1);
        }
    }

    @Override
    public void onSwitchChanged(boolean isChecked)
    {

    }

    @Override
    public void onEpisodeShare(Episode episode)
    {
        // Starts a download through the view model. The feedback snackbar appears only when
        // toolbarHost.onKeyUpdate returns true for the full-list tracking name.
        Feature.Usage usage = episodeViewModel.downloadEpisode(episode, requireContext());
        if (toolbarHost.onKeyUpdate(true, Screen.FULL_LIST.getTrackingName()))
            FeatureSnackbars.showEpisodeUsageFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
    }

    @Override
    public void onEpisodeAnimate(LottieAnimationView view, Episode episode)
    {
        view.playAnimation();
        // Plays the animation first, then shares, using the navigator's SEO flag for the shared
        // link.
        ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
    }

    @Override
    public void onMediaPlay(MediaIdentifier identifier)
    {
        if (adapter != null && identifier != null)
        {
            adapter.setCurrentIdentifier(identifier);

            // Example: headerData is null or has an empty title, so the tag becomes
            // "#EpisodeList#"; otherwise the header title is used.
            String tag = headerData != null && !TextUtils.isEmpty(headerData.getTitle()) ? headerData.getTitle() : "#EpisodeList#";

            // Passes every Episode currently in the adapter, so playback can go on through the
            // list from the chosen identifier.
            PlaybackEnqueueHelper.playEpisodeFromList(
                    getActivity(), adapter.getItemsOfType(Episode.class), identifier, tag, this, toolbarHost
            );
        }
    }

    @Override
    public void onShowSnackbar(Snackbar.Callback callback, Episode episode, boolean isAdded, View.OnClickListener actionClick)
    {
        if (getView() != null)
        {
            // Only one removal can be pending. Example: snackbar for A, then B; A's download is
            // removed right away and B becomes pending.
            if (pendingEpisode != null)
                onEpisodeDownload(pendingEpisode);

            pendingEpisode = episode;

            FeatureSnackbars.showActionSnackbar(requireContentView(), callback, actionClick);
        }
    }

    @Override
    public void onEpisodeDownload(Episode episode)
    {
        // Also clears the pending episode, so a later snackbar does not remove the same download
        // again.
        episodeViewModel.removeEpisodeDownload(episode);
        pendingEpisode = null;
    }

    @Override
    public final void onEpisodeStateChanged(Episode episode, boolean isDownloaded)
    {
        Feature.Usage usage = episodeViewModel.setPlaylistValue(episode.getId(), isDownloaded);
        // The feedback snackbar needs a view, but the analytics call below runs either way.
        if (getView() != null) FeatureSnackbars.showPlaylistFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);

        // The boolean returned by toolbarHost.onAutoPlayChanged(false) is passed on as the
        // tracking flag.
        final boolean trackingEnabled = toolbarHost.onAutoPlayChanged(false);
        Analytics.trackDownload(getContext(), episode.getId(), trackingEnabled, isDownloaded);
    }

    @Override
    protected Observer getTertiaryObserver()
    {
        return value -> onPlaybackStateChanged((PlaybackStateCompat) value);
    }

    private void onPlaybackStateChanged(PlaybackStateCompat playbackState)
    {
        // States without a media identifier are ignored and leave the adapter's current playback
        // display as it is.
        if (PlaybackStateUtils.getMediaIdentifier(playbackState) != null)
        {
            adapter.setPlaybackState(playbackState);
        }
    }

    @Override
    public void onMediaStop()
    {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void observeData()
    {
        // Tied to the view lifecycle owner, so the observation ends with the view; the null and
        // view checks guard late deliveries.
        viewModel.getPositionUpdates().observe(getViewLifecycleOwner(), value -> {
            if (getView() != null && value != null) submitPagedData((Pair) value);
        });
    }

    protected void onResourceChanged(Resource resource)
    {
        // ResourceStatusUtils decides from the new status and the last ready resource whether the
        // placeholder list should be shown.
        if (ResourceStatusUtils.isLoadingWithoutData(resource.getStatus(), currentResource))
        {
            // Hides the empty-state container before the placeholder is shown, so both are never
            // visible together.
            hideLoading();
            showLoadingScreen();
        }
        else if (ResourceStatusUtils.isDataReady(resource))
        {
            currentResource = resource;

            hideLoading();
            adapter.submitList((PagedList) resource.getData());
        }
        else if (resource.getStatus() == Resource.Status.NOT_FOUND)
        {
            // Statuses that match none of these branches leave the screen unchanged.
            showEmptyState();
        }
    }

    private void hideLoading()
    {
        if (getView() != null)
        {
            // The same container is shown by showEmptyState, so hideLoading and showEmptyState
            // switch one view between GONE and VISIBLE.
            binding.toolbarBinding.container.setVisibility(View.GONE);
        }
    }

    private void showEmptyState()
    {
        if (getView() != null)
            binding.toolbarBinding.container.setVisibility(View.VISIBLE);
    }

    private void showLoadingScreen()
    {
        if (getView() != null)
        {
            getView().setVisibility(View.VISIBLE);

            // Submit a placeholder list to Adapter with type LOADING_LIST
            PagedList placeholderList = PagingUtils.getLoadingPagedList(getResources().getInteger(Plurals.LOADING_LIMIT),
                    DisplayType.LOADING_LIST);

            // Example: if the integer resource is 10, the adapter gets 10 LOADING_LIST placeholder
            // items until real data arrives.
            adapter.submitList(placeholderList);
            setToolbarTitle(toolbarTitle);
        }
    }

    private void submitPagedData(Pair playbackPair)
    {
        if (adapter != null)
        {
            adapter.updatePlaybackPosition(playbackPair);
        }
    }

    protected void setupRecycler()
    {
        if (getActivity() != null)
        {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(linearLayoutManager);

            adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(
                    requireContext(),
                    navigator).setPlaybackController(this).setActionListener(this).build();

            // With no item animator, changed rows are redrawn in place without RecyclerView's
            // default change animation.
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    protected void updateScreen(@NonNull HeaderData headerData)
    {
        Logger2.info("updateScreen called with: headerData = [%s]", headerData);

        if (currentResource != null)
        {
            // Replays the last ready data so the list is filled again after the view is rebuilt.
            onResourceChanged(currentResource);
        }

        // A non-empty restored or argument title takes precedence over the header's title.
        if (!TextUtils.isEmpty(toolbarTitle))
        {
            this.setToolbarTitle(toolbarTitle);
        }
        else
        {
            this.setToolbarTitle(headerData.getTitle());
        }

        // Example: a saved position of 12 scrolls to row 12 and resets to -1, so later
        // updateScreen calls do not jump back.
        if (scrollPosition > -1)
        {
            binding.recyclerView.scrollToPosition(scrollPosition);
            scrollPosition = -1;
        }
    }

    protected void removeObservers()
    {
        // getViewLifecycleOwner throws an IllegalStateException when there is no view, hence the
        // getView check first.
        if (pagedData != null && getView() != null)
        {
            pagedData.removeObservers(getViewLifecycleOwner());
        }
    }
}
