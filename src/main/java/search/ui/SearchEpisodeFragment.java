/*
 * Episode search list on the base search fragment. A non-empty term from the shared term stream
 * starts a one-shot episode search and a header count subscription, while an empty term detaches
 * both and clears the list. Only SEARCH_EPISODES acts on terms, and only UPDATED results reach the
 * adapter. Row actions for download, share, playlist and the pending-download snackbar arrive
 * through the episode action listener and call episodeActions. Player in-stream metadata marks the
 * loaded item in the adapter.
 */
package search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.paging.PagedList;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.ShareHelper;
import app.listeners.EpisodeActionListener;
import app.player.PlaybackEnqueueHelper;
import app.resources.Strings;
import app.tracking.Screen;
import app.tracking.UserAction;
import app.ui.util.FeatureSnackbars;
import app.viewmodel.EpisodeViewModel;

import adapters.SelectableMediaAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import timber.log.Timber;

public class SearchEpisodeFragment extends BaseSearchFragment<Episode>
        implements SearchScreen, EpisodeActionListener
{
    private static final String TAG = "m";

    /* package */ EpisodeViewModel episodeActions;

    /**
     * At most one episode waits behind a shown snackbar. A new snackbar first finalizes the
     * previous one through onEpisodeDownload.
     */
    @Nullable
    private Episode mPendingEpisode;


    private final androidx.lifecycle.Observer<Resource<PagedList<Episode>>> searchResultsObserver =
            value -> handleSearchResults((Resource<PagedList<Episode>>) value);

    private final androidx.lifecycle.Observer<Resource<HeaderData>> headerObserver =
            value -> handleHeaderUpdate((Resource<HeaderData>) value);

    private final androidx.lifecycle.Observer<String> searchTermObserver =
            value -> handleSearchTermUpdate((String) value);

    private void handleSearchResults(@NonNull Resource<PagedList<Episode>> resource) {
        // LOADING over existing items and CACHED statuses change nothing. UPDATED with null or
        // empty data resets to the loading header. NOT_FOUND shows the empty-result entry.
        if (resource.getStatus() == Resource.Status.LOADING && adapter.getItemCount() == 0) {
            // only add default placeholders if there are no items
            showLoadingPlaceholders();
        } else if (resource.getStatus() == Resource.Status.UPDATED) {
            if (resource.getData() == null || resource.getData().isEmpty()) {
                showLoading();
            } else {
                adapter.submitList(resource.getData());
            }
        } else if (resource.getStatus() == Resource.Status.NOT_FOUND) {
            showNotFound();
        }
    }

    private void handlePlayingUpdate(@NonNull Pair<MediaIdentifier, String> pair) {
        // Skipped after onDestroyView has nulled the adapter. It passes the identifier and text
        // pair through to the adapter.
        if (adapter != null) {
            adapter.onMediaLoaded(pair.first, pair.second);
        }
    }

    private void handleHeaderUpdate(@NonNull Resource<HeaderData> value) {
        HeaderData data = value.getData();
        // Missing header data leaves the previous count text.
        if (data != null) {
            updateHeader(data);
        }    }

    private void handleSearchTermUpdate(@Nullable String searchTerm) {
        Timber.tag(TAG).d("observe getSearchTermUpdates[%s] -> searchTerm = [%s]", searchType, searchTerm);
        if (!TextUtils.isEmpty(searchTerm)) {
            // A non-empty term for any other type is ignored, while an empty or null term always
            // detaches and clears.
            if (searchType != null && searchType == SearchType.SEARCH_EPISODES) {
                startEpisodeSearch(searchTerm);
                startHeaderSearch(searchTerm);
                hideProgress();
            }
        } else {
            removeSearchObservers();
            clearResults();
        }
    }

    private void handleSelectionUpdate(@Nullable Pair<MediaIdentifier, String> pair) {
        // Pairs that arrive without a view, or null pairs, are dropped.
        if (getView() == null || pair == null) {
            return;
        }

        dispatchSelection(pair);
    }

    /*------------------------------------------------------------------------------
     **
     ** Construction & Initialization
     **
     ** --------------------------------------------------------------------------*/

    @NonNull
    public static SearchEpisodeFragment newInstance()
    {
        SearchEpisodeFragment fragment = new SearchEpisodeFragment();

        Bundle args = new Bundle();
        // Stores the enum name, which the base onViewCreated turns back into the type with
        // valueOf.
        args.putString("searchType", String.valueOf(SearchType.SEARCH_EPISODES));
        fragment.setArguments(args);

        return fragment;
    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBER -- SELECTION ACTION
     **
     ** --------------------------------------------------------------------------*/

    private void observeSelectionUpdates()
    {
        // always react to selected action
        playerViewModel.getInStreamMetadataUpdates().observe(getViewLifecycleOwner(), value ->
                handleSelectionUpdate((Pair<MediaIdentifier, String>) value));
    }

    private void dispatchSelection(@NonNull Pair<MediaIdentifier, String> data)
    {
        // Same adapter update as handlePlayingUpdate, reached through the metadata stream.
        if (adapter != null) {
            adapter.onMediaLoaded(data.first, data.second);
        }
    }

    private void removeSearchObservers()
    {
        // A private copy of the detach step. It needs a live view lifecycle owner.
        if (resultsLiveData != null) {
            resultsLiveData.removeObservers(getViewLifecycleOwner());
        }

        if (headerLiveData != null) {
            headerLiveData.removeObservers(getViewLifecycleOwner());
        }
    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBER -- UPDATE
     **
     ** --------------------------------------------------------------------------*/

    private void updateHeader(@NonNull HeaderData data)
    {
        binding.listLabel.setText(getResultCountText(data.getTotalCount()));
    }

    private void startEpisodeSearch(@NonNull String searchTerm)
    {
        // Detaches first, so the previous term's stream stops delivering before the new one is
        // observed.
        removeSearchObservers();
        this.searchTerm = searchTerm;
        resultsLiveData = searchFilters.searchEpisodesOnce(searchTerm);
        resultsLiveData.observe(getViewLifecycleOwner(), searchResultsObserver);
    }

    private void startHeaderSearch(@NonNull String searchTerm)
    {
        // Relies on startEpisodeSearch having removed the old header observer just before.
        headerLiveData = searchFilters.getHeaderData(searchTerm, searchType);
        headerLiveData.observe(getViewLifecycleOwner(), headerObserver);
    }

    /*------------------------------------------------------------------------------
     **
     ** ITEM INTERFACE [EPISODE]
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onEpisodeShare(@NonNull Episode episode)
    {
        // Requests an episode download through episodeActions. Usage feedback is shown only when
        // the toolbar host's onKeyUpdate returns true. DOWNLOAD_START is logged in either case.
        Feature.Usage usage = episodeActions.downloadEpisode(episode, requireContext());

        if (toolbarHost.onKeyUpdate(true, SearchEpisodeFragment.class.getSimpleName())) {
            FeatureSnackbars.showEpisodeUsageFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }

        app.instrument.Analytics.logEvent(getContext(), searchTerm, UserAction.DOWNLOAD_START);
    }

    @Override
    public void onEpisodeAnimate(@NonNull LottieAnimationView anim, @NonNull Episode episode)
    {
        // Plays the row animation, then shares the episode, using the navigator's share flag.
        anim.playAnimation();

        ShareHelper.shareEpisode(requireContext(), navigator.isShareSeo(), episode);
        app.instrument.Analytics.logEvent(getContext(), searchTerm, UserAction.SHARE);
    }

    @Override
    protected androidx.lifecycle.Observer<Pair<MediaIdentifier, String>> createWatchObserver()
    {
        // Each watch update marks the given identifier and text in the adapter.
        return value -> handlePlayingUpdate((Pair<MediaIdentifier, String>) value);
    }

    @Override
    public void onShowSnackbar(
            @NonNull Snackbar.Callback callback,
            @NonNull Episode episode,
            boolean deleteEpisode,
            @Nullable View.OnClickListener removeClickedListener)
    {
        // Without a view nothing is recorded and no snackbar appears.
        if (getView() == null) return;

        // The earlier pending episode is finalized before the new one replaces it, so only one
        // snackbar action can remain pending.
        if (mPendingEpisode != null) {
            onEpisodeDownload(mPendingEpisode);
        }

        mPendingEpisode = episode;

        FeatureSnackbars.showActionSnackbar(requireContentView(), callback, removeClickedListener);

        // The analytics action is chosen by the deleteEpisode flag.
        app.instrument.Analytics.logEvent(getContext(), searchTerm, deleteEpisode
                ? UserAction.DOWNLOAD_CANCEL
                : UserAction.DOWNLOAD_DELETE
        );
    }

    @Override
    public void onEpisodeStateChanged(
            @NonNull Episode episode,
            boolean checked)
    {
        // The playlist value is stored even without a view. Only the snackbar feedback needs one.
        Feature.Usage usage = episodeActions.setPlaylistValue(episode.getId(), checked);
        if (getView() != null) {
            FeatureSnackbars.showPlaylistFeedback(usage, getChildFragmentManager(), requireContentView(), navigationListener);
        }

        // The result of onAutoPlayChanged(false) is logged with the playlist change.
        boolean asBackgroundChange = toolbarHost.onAutoPlayChanged(false);
        app.instrument.Analytics.logPlaylist(getContext(), episode.getId(), asBackgroundChange, checked);
        app.instrument.Analytics.logEvent(getContext(), searchTerm, checked
                ? UserAction.PLAYLIST_ADD
                : UserAction.PLAYLIST_REMOVE );

    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBERS
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onFavoriteableAdded(Favoriteable favoriteable) {
        // unused
    }

    @Override
    public void onFavoriteableRemoved(Favoriteable favoriteable) {
        // unused
    }

    /*------------------------------------------------------------------------------
     **
     ** PLAYBACK
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void recordUserPlay(final MediaIdentifier identifier)
    {
        // Returns before recording anything once the adapter is gone.
        if (adapter == null) return;

        super.recordUserPlay(identifier);

        // Passes every Episode in the adapter together with the chosen identifier, under the title
        // string.
        PlaybackEnqueueHelper.playEpisodeFromList(getActivity(),
                adapter.getItemsOfType(Episode.class),
                identifier,
                getString(Strings.title), this, toolbarHost);
    }

    /*------------------------------------------------------------------------------
     **
     ** LIFECYCLE
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onEpisodeDownload(@NonNull Episode episode)
    {
        // Removes the episode's download and clears the pending snackbar episode. It is called
        // directly and also from onShowSnackbar.
        episodeActions.removeEpisodeDownload(episode);

        mPendingEpisode = null;
    }

    @Override
    protected SelectableMediaAdapter createAdapter()
    {
        // No data source is set. The fragment serves as playback controller, item action listener
        // and episode action listener.
        return new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setPlaybackController(this)
                .setItemActionListener(this)
                .setActionListener(this)
                .build();
    }

    @Override
    protected androidx.lifecycle.Observer<String> createSearchTermObserver()
    {
        return searchTermObserver;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the adapter from setupRecycler exists before metadata arrives.
        observeSelectionUpdates();
    }

    @NonNull
    @Override
    public Screen getListType() {
        return Screen.SEARCH_EPISODE;
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }
}
