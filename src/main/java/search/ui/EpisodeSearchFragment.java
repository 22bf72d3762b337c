/*
 * Shows paged episode results for the shared search term inside a search screen and sends user
 * actions on them to analytics. Once the view exists, onViewCreated subscribes to the term stream
 * from the search controller. Each non-empty term re-points two LiveData subscriptions: one for
 * the paged episode list and one for header data carrying the total count. An empty term clears
 * the list instead. The observers are final fields, so the same instances can be detached from the
 * previous LiveData before a new search attaches them again, and every action override runs the
 * inherited behaviour before logging the action with the last non-empty term.
 */
package search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.PagingUtils;
import app.image.UiUtils;
import app.image.ViewUtils;
import app.instrument.Analytics;
import app.instrument.SearchModules;
import app.resources.ResourceIds;
import app.ui.ContentPagerFragment;
import app.util.AppInfo;
import app.util.DebugStrings;
import app.viewmodel.SearchViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;
import de.calteto.android.data.search.SearchController;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;
import logging.Logger2;
import modules.ModuleInfo;
import app.tracking.UserAction;

import javax.inject.Inject;

public class EpisodeSearchFragment extends EpisodesOfPodcastFragment implements SearchScreen {

    /**
     * Logging tag passed to Logger2 for every message of this class.
     */
    public final static String TAG67 = "f";

    /**
     * Single observer instances kept for the fragment's whole life; removeObserver matches by
     * instance, so a new lambda per search could never be detached from the old LiveData.
     */
    private final Observer<Resource<PagedList<Episode>>> episodesObserver = resource -> handlePagedResource(resource);
    private final Observer<Resource<HeaderData>> episodeCountObserver = resource -> applyHeaderResource((Resource<HeaderData>) resource);

    private final Observer<String> searchTermObserver = term -> onSearchTermChanged((String) term);

            /**
             * LiveData currently observed for results, header data and terms, kept so the next
             * search or the next view can detach from them.
             */
            private androidx.lifecycle.LiveData<Resource<PagedList<Episode>>> episodesLiveData;
    private androidx.lifecycle.LiveData<Resource<HeaderData>> episodeCountLiveData;
    private androidx.lifecycle.LiveData<String> searchTermLiveData;

    @Inject
    SearchController searchController;

    @Inject
    SearchViewModel searchRepository;

    /**
     * Last non-empty term; an empty term clears the results but leaves this value, so later
     * analytics calls still report it.
     */
    private String searchTerm;

    public EpisodeSearchFragment() {    }

    /**
     * Drops the cached paged resource and submits a null list, which empties the items the adapter
     * displays.
     */
    private void clearSearchResults() {
        pagedResource = null;
        adapter.submitList(null);
    }

    /**
     * Position of the episodes tab in the enclosing pager: 2 in the podcast app, 3 otherwise.
     */
    private int getTabIndex() {

        return AppInfo.isPodcastApp() ? 2 : 3;
    }

    private void onSearchTermChanged(String searchTerm) {
        SearchType mSearchType = SearchType.SEARCH_EPISODES;
        Logger2.tag(TAG67).debug("observe getSearchTermUpdates -> mSearchType = [%s], searchTerm = [%s]", mSearchType, searchTerm);
        // TextUtils.isEmpty is true for both null and "", so either one clears results instead of
        // starting a search.
        if (!TextUtils.isEmpty(searchTerm)) {
            this.searchTerm = searchTerm;
            observeSearchResults(searchTerm);
        } else
            clearSearchResults();
    }

    /**
     * The module title flag is written into the caller's bundle itself before it becomes the
     * arguments, so the bundle must be non-null and the caller sees the added key.
     */
    public static EpisodeSearchFragment createWithBundle(final Bundle bundle) {
        Logger2.tag(TAG67).info("newInstance called with: bundle = [%s]", DebugStrings.bundleToString(bundle));
        final EpisodeSearchFragment fragment = new EpisodeSearchFragment();
        bundle.putBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removing first keeps the single observer attached at most once, because LiveData rejects the
     * same observer registered under a second lifecycle owner, which a recreated view brings.
     */
    private void observeSearchTermUpdates() {
        if (searchTermLiveData != null) searchTermLiveData.removeObserver(this.searchTermObserver);
        searchTermLiveData = searchController.getSearchTermUpdates();
        searchTermLiveData.observe(this.getViewLifecycleOwner(), this.searchTermObserver);
    }

    private void observeSearchResults(final String searchTerm) {

        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        // Both removals must run before the fields are reassigned below, since they act on the
        // LiveData the fields still hold from the previous term.
        removeResultsObserver(episodesObserver);
        if (episodeCountLiveData != null) episodeCountLiveData.removeObserver(episodeCountObserver);

        // Both new subscriptions are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        this.episodesLiveData = searchRepository.searchEpisodes(searchTerm);
        episodesLiveData.observe(lifecycleOwner, episodesObserver);

        this.episodeCountLiveData = searchRepository.getHeaderData(searchTerm, SearchType.SEARCH_EPISODES);
        episodeCountLiveData.observe(lifecycleOwner, episodeCountObserver);
    }

    /**
     * Does nothing until a search has set episodesLiveData.
     */
    protected void removeResultsObserver(Observer<Resource<PagedList<Episode>>> observer) {
        if (episodesLiveData != null) episodesLiveData.removeObserver(observer);
    }

    /**
     * Records DOWNLOAD_CANCEL when selectedStatus is true and DOWNLOAD_DELETE otherwise, after the
     * inherited snackbar handling.
     */
    @Override
    public void onShowSnackbar(final Snackbar.Callback undoListener, final Episode episode, final boolean selectedStatus, final View.OnClickListener downloadCancelCallback) {
        super.onShowSnackbar(undoListener, episode, selectedStatus, downloadCancelCallback);
        Analytics.trackSearchAction(getContext(), this.searchTerm, selectedStatus ? UserAction.DOWNLOAD_CANCEL : UserAction.DOWNLOAD_DELETE);
    }


    @Override
    public void onEpisodeShare(Episode episode) {
        super.onEpisodeShare((episode));
        Analytics.trackSearchAction(getContext(), this.searchTerm, UserAction.DOWNLOAD_START);
    }


    @Override
    public void onEpisodeAnimate(LottieAnimationView v, Episode episode){
        super.onEpisodeAnimate(v, episode);
        Analytics.trackSearchAction(getContext(), this.searchTerm,UserAction.SHARE);
    }

    /**
     * The action is PLAYLIST_ADD or PLAYLIST_REMOVE, chosen by isInPlaylist.
     */
    @Override
    public void onEpisodeStateChanged(Episode episode, boolean isInPlaylist) {
        super.onEpisodeStateChanged(episode, isInPlaylist);
        Analytics.trackSearchAction(getContext(), this.searchTerm, isInPlaylist ? UserAction.PLAYLIST_ADD : UserAction.PLAYLIST_REMOVE);
    }

    /**
     * Hiding content here means showing the search placeholder list, not a blank view.
     */
    @Override
    public void hideContent() {
        showEmptyScreen();
    }

    /**
     * Ignored while there is no view. Otherwise it hides the count, fades the view in, resets the
     * cached resource and submits the paged list that PagingUtils builds for episode search from
     * the current term and whether filters are active.
     */
    public void showEmptyScreen() {
        if (getView() == null)
            return;

        Logger2.tag(TAG67).debug("showEmptyScreen");

        hideAllResultsText();
        getView().setVisibility(View.VISIBLE);
        ViewUtils.fadeIn(getView());
        pagedResource = null;
        adapter.submitList(PagingUtils.getSearchPagedList(SearchType.SEARCH_EPISODES, searchTerm, searchRepository.hasActiveFilters()));
    }

    @Override
    public ModuleInfo getViewState() {
        return SearchModules.forSearchType(SearchType.SEARCH_EPISODES);
    }

    @Override
    public void onMediaPlay(MediaIdentifier mediaIdentifier) {
        super.onMediaPlay(mediaIdentifier);
        // The keyboard is closed once playback starts from a result.
        UiUtils.hideKeyboard(getActivity(), getView());
        Analytics.trackSearchAction(getContext(), this.searchTerm, UserAction.PLAY);
    }

    @Override
    public void onMediaRemove(MediaIdentifier mediaIdentifier) {
        super.onMediaRemove(mediaIdentifier);
        Analytics.trackSearchAction(getContext(), this.searchTerm, UserAction.PAUSE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        UiUtils.hideKeyboard(getActivity(), getView());
        Analytics.trackSearchAction(getContext(), this.searchTerm, UserAction.OPEN_DETAIL);
    }

    /**
     * Besides the inherited handling, switches the pager two fragment levels up to the episodes
     * tab. If there is no parent, or the grandparent is not a ContentPagerFragment, no tab
     * changes.
     */
    @Override
    protected void onShowAllClicked(View view) {
        super.onShowAllClicked(view);

        final Fragment parent = this.getParentFragment();
        if ((parent != null)) {
            Fragment grandParent = parent.getParentFragment();
            if ((grandParent instanceof ContentPagerFragment)) {
                final int tabIndex = getTabIndex();
                ((ContentPagerFragment) grandParent).selectTab(tabIndex);
            }
        }
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(ResourceIds.searchResultsTitle);
    }

    /**
     * Null header data leaves the text untouched. Because && binds tighter than ||, the test reads
     * (list loaded and empty) or count <= 2. Example: a count of 2 always hides the text. A count
     * of 15 with a non-empty list shows the all-results text with 15. A count of 15 with an empty
     * loaded list hides it.
     */
    @Override
    protected void applyHeaderResource(final Resource resource) {
        Logger2.tag(TAG67).debug("handleHeaderData with: headerResource = [%s]", resource);

        final HeaderData headerData = (HeaderData) resource.getData();

        if (headerData != null) {
            final int count = headerData.getTotalCount();

            if (pagedResource != null &&
                    pagedResource.getData() != null &&
                    ((PagedList) pagedResource.getData()).isEmpty() || count <= 2)
                hideAllResultsText();
                else{
                    getBinding().headerBar.secondText.setText(this.getString(ResourceIds.allResultsCount, Integer.valueOf(count)));

                    getBinding().headerBar.secondText.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * The episodes title is set only once a result is no longer LOADING, and only while the view
     * that holds the header exists.
     */
    @Override
    protected void handlePagedResource(Resource resource) {
        super.handlePagedResource(resource);
        if (resource.getStatus() != Resource.Status.LOADING && getView() != null) {
            //noinspection ConstantConditions
            setHeaderTitle(getString(ResourceIds.episodesTitle));
        }
    }

    /**
     * A resource cached from an earlier view is replayed into the new one; otherwise the
     * placeholder is shown. Term updates are subscribed only after this initial state is set.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (pagedResource != null)
            handlePagedResource(pagedResource);
        else
            hideContent();

        observeSearchTermUpdates();

    }

    /**
     * Lets the component fill searchController and searchRepository before they are used.
     */
    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }
}
