/*
 * Shows a short, limited list of station or podcast results for the shared search term, chosen by
 * the "searchType" argument. After the view is created it subscribes to term updates. Each
 * non-empty term replaces the results observer, observes the limited result LiveData for its type
 * and re-subscribes to header data; an empty term drops results and header. Results and header
 * data can arrive in either order, so both onSearchResults and updateHeaderData refresh the
 * all-results text. Analytics overrides run the inherited behaviour first, then log the action
 * with the current term.
 */
package search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.PagingUtils;
import app.image.UiUtils;
import app.image.ViewUtils;
import app.instrument.Analytics;
import app.instrument.SearchModules;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.ui.ContentPagerFragment;
import app.util.AppInfo;
import app.view.state.LoadingView;
import app.viewmodel.SearchViewModel;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
import de.calteto.android.data.search.SearchController;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import logging.Logger2;
import modules.ModuleInfo;
import app.tracking.UserAction;

import java.util.List;

import javax.inject.Inject;

public class SearchResultsFragment extends BaseModuleFragment implements SearchScreen {

    /**
     * Logging tag passed to Logger2 for this class's messages.
     */
    public static final String TAG64 = "d0";

    /**
     * Kept as single instances so each can later be removed from the LiveData it was added to.
     */
    private final Observer<Resource<HeaderData>> playableListObserver = resource -> updateHeaderData((Resource<HeaderData>) resource);
    private final Observer<String> searchTermObserver = term -> onSearchTermChanged((String) term);
    private LiveData<Resource<HeaderData>> playableListLiveData;
    private LiveData<String> searchTermLiveData;

    @Inject
    SearchController searchController;

    @Inject
    SearchViewModel searchRepository;

    /**
     * Set in readArguments from the arguments; every switch below depends on it.
     */
    private SearchType searchType;
    /**
     * Updated on every term, empty ones included, so analytics and the placeholder list see the
     * cleared term.
     */
    private String searchTerm;

    /**
     * Empties the displayed list and both cached resources, so a recreated view starts from the
     * placeholder instead of stale results.
     */
    private void clearSearchResults() {
        adapter.submitList(null);
        listResource = null;
        headerResource = null;
    }

    /**
     * Pager tab for the type: stations 1; podcasts 1 in the podcast app and 2 otherwise; any other
     * type throws IllegalStateException.
     */
    private int getTabIndex() {
        switch (searchType) {
            case SEARCH_STATIONS:
                return 1;
            case SEARCH_PODCASTS:
                return AppInfo.isPodcastApp() ? 1 : 2;
            default:
                throw new IllegalStateException("Misconfigured search type [" + searchType + "]");
        }
    }

    /**
     * Only station lists react. The pair must hold a MediaIdentifier first and a String second, or
     * the casts fail.
     */
    private void handleItemClick(final Pair pair) {
        if (adapter != null && searchType == SearchType.SEARCH_STATIONS) {
            adapter.onMediaLoaded((MediaIdentifier) pair.first, (String) pair.second);
        }
    }

    private void onSearchTermChanged(String searchTerm) {
        Logger2.log("observe getSearchTermUpdates -> mSearchType = [%s], searchTerm = [%s]",
                 this.searchType,
                 searchTerm);
        this.searchTerm = searchTerm;
        if (!TextUtils.isEmpty(searchTerm)) {
            startSearch(searchTerm);
        } else
            clearSearchResults();
    }

    /**
     * Results are handled first. If header data is already cached, its count is applied now, since
     * updateHeaderData hides the text while no result value exists.
     */
    private void onSearchResults(final Resource<List<MediaIdentifier>> resource) {
        Logger2.tag(TAG64).debug("observe searchShort[%s] -> playableListResource = [%s]", searchType, resource);
        handleResource(resource, true);
        if (headerResource != null && resource.getData() != null)
            updateHeaderText((HeaderData) headerResource.getData());

    }

    /**
     * Any other search type only logs a warning and observes nothing new.
     */
    private void observeSearchResults(final String searchTerm) {
        switch (searchType) {
            case SEARCH_STATIONS:
                this.resultsLiveData = searchRepository.searchStationsWithLimit(searchTerm);
                resultsLiveData.observe(this.getViewLifecycleOwner(), resultsObserver);
                break;
            case SEARCH_PODCASTS:
                this.resultsLiveData = searchRepository.searchPodcastsWithLimit(searchTerm);
                resultsLiveData.observe(this.getViewLifecycleOwner(), resultsObserver);
                break;
            default:
                Logger2.tag(TAG64).warn("Search type [%s] requested, for which this fragment is not responsible", searchType);
                break;
        }
    }

    /**
     * The bundle must carry "searchType"; readArguments parses it and fails on a missing or
     * unknown name.
     */
    public static SearchResultsFragment createWithBundle(final Bundle bundle) {
        Logger2.tag(TAG64).info("newInstance called with: bundle = [%s]", bundle);
        final SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Detaching the earlier registration first keeps the single observer attached at most once
     * across view recreation.
     */
    private void observeSearchTermUpdates() {
        if (searchTermLiveData != null) {
            searchTermLiveData.removeObserver(searchTermObserver);
        }

        searchTermLiveData = searchController.getSearchTermUpdates();
        searchTermLiveData.observe(getViewLifecycleOwner(), searchTermObserver);
    }

    /**
     * A new lambda per search. startSearch must detach the previous one before this replaces it,
     * because removal needs that exact instance.
     */
    private void createResultsObserver() {
        resultsObserver = resource -> onSearchResults((Resource) resource);
    }

    private void removeResultsObserver(Observer observer) {
        if (resultsLiveData != null) resultsLiveData.removeObserver(observer);
    }

    /**
     * The count shows only when the total exceeds the preview size from resources. With a preview
     * size of 4, a total of 10 shows the text with 10, while a total of 4 or null data hides it.
     */
    private void updateHeaderText(final HeaderData headerData) {
        Logger2.tag(TAG64).debug("setupAllText()[%s] with: listHeaderData = [%s]", searchType, headerData);

        if (headerData != null && headerData.getTotalCount() > getIntegerResource(Plurals.previewItemCount)){
            setAllResultsText(getString(ResourceIds.allResultsCount, headerData.getTotalCount()));
                       }
        else
            hideAllResultsText();
    }

    /**
     * The order matters. The old observer is removed from the old LiveData, then a new one is
     * built and attached to the new results, and finally header data for the same term is
     * observed.
     */
    private void startSearch(final String searchTerm) {
        removeResultsObserver(resultsObserver);
        createResultsObserver();
        observeSearchResults(searchTerm);
        observeModule();
    }

    @Override
    public ModuleInfo getViewState() {
        return SearchModules.forSearchType(searchType);
    }

    @Override
    public void hideContent() {
        showEmptyScreen();
    }

    /**
     * Ignored while there is no view. Otherwise it hides the count, puts the loading view into
     * content mode, fades the view in, calls setLayoutOrientation(false), clears the cached list
     * and submits PagingUtils's paged list for this type, term and filter state.
     */
    public final void showEmptyScreen() {
        if (getView() == null)
            return;

        Logger2.tag(TAG64).debug("showEmptyScreen");

        hideAllResultsText();
        getView().setVisibility(View.VISIBLE);
        notifyVisibility(LoadingView.ViewMode.CONTENT);
        ViewUtils.fadeIn(getView());
        setLayoutOrientation(false);
        listResource = null;
        adapter.submitList(PagingUtils.getSearchPagedList(searchType,
                searchTerm,
                searchRepository.hasActiveFilters()));
    }

    /**
     * Click data from the watch observer goes to handleItemClick, which acts only for stations.
     */
    @Override
    protected Observer createWatchObserver() {
        return pair -> handleItemClick((Pair) pair);
    }

    @Override
    public void onMediaPlay(MediaIdentifier mediaIdentifier) {
        super.onMediaPlay(mediaIdentifier);
        UiUtils.hideKeyboard(getActivity(), getView());
        Analytics.trackSearchAction(getContext(), searchTerm, UserAction.PLAY);
    }

    @Override
    public void onFavoriteableRemoved(Favoriteable favoriteable) {
        super.onFavoriteableRemoved(favoriteable);
        Analytics.trackSearchAction(getContext(), searchTerm, UserAction.FAVORITE_REMOVE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        UiUtils.hideKeyboard(getActivity(), getView());
        Analytics.trackSearchAction(getContext(), searchTerm, UserAction.OPEN_DETAIL);
    }

    /**
     * Reloading moves the pager two fragment levels up to the tab for this type; nothing happens
     * without a ContentPagerFragment grandparent.
     */
    @Override
    protected void reloadItems() {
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
    protected String getTitleOrDefault() {
        return getResources().getString(ResourceIds.searchResultsTitle);
    }

    /**
     * Header data is used only while the current results hold a value whose status is not
     * NOT_FOUND. Before the first result, or when nothing was found, the inherited handling is
     * skipped and the all-results text is hidden.
     */
    @Override
    protected void updateHeaderData(final Resource resource) {
        Logger2.tag(TAG64).debug("handleHeaderData with: headerData = [%s]", resource);

        if (resultsLiveData != null &&
                resultsLiveData.getValue() != null &&
                ((Resource) resultsLiveData.getValue()).getStatus() != Resource.Status.NOT_FOUND) {

            super.updateHeaderData(resource);
            updateHeaderText((HeaderData) resource.getData());
        }else{

            hideAllResultsText();

        }
    }

    @Override
    public void onMediaRemove(MediaIdentifier mediaIdentifier) {
        super.onMediaRemove(mediaIdentifier);
        Analytics.trackSearchAction(getContext(), searchTerm, UserAction.PAUSE);
    }

    /**
     * The title is applied, then cached results are replayed or the placeholder is shown, and only
     * then are term updates subscribed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        Logger2.tag(TAG64).debug("onViewCreated()");

        updateTitle(title);

        if (listResource != null)
            handleResource(listResource, false);
        else
            hideContent();

        observeSearchTermUpdates();
    }

    /**
     * getViewLifecycleOwner throws when there is no view, so the call returns early. The previous
     * header observation is dropped before the header data for the current term and type is
     * observed.
     */
    @Override
    protected void observeModule() {
        if (getView() == null)
            return;
        if (playableListLiveData != null) {
            playableListLiveData.removeObserver(playableListObserver);
        }

        playableListLiveData = searchRepository.getHeaderData(searchTerm, searchType);
        playableListLiveData.observe(getViewLifecycleOwner(), playableListObserver);
    }

    @Override
    public void onFavoriteableAdded(Favoriteable favoriteable) {
        super.onFavoriteableAdded(favoriteable);
        Analytics.trackSearchAction(getContext(), searchTerm, UserAction.FAVORITE_ADD);
    }

    /**
     * A count left from an earlier search is hidden while the new one loads.
     */
    @Override
    public void showLoadingModule() {
        super.showLoadingModule();
        hideAllResultsText();

    }

    @Override
    protected void injectComponent(ComponentInterface componentInterface) {
        componentInterface.inject2(this);
    }

    /**
     * The type comes from requireArguments() rather than the passed bundle; SearchType.valueOf
     * throws for a missing or unknown name. listSystemName receives the same type.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        this.searchType = SearchType.valueOf(requireArguments().getString("searchType"));
        listSystemName = searchType;
    }
}
