/*
 * Drives a search list of playable items, either stations or podcasts, from a shared search term.
 * Each non-empty term that reaches the term observer drops the previous result and header
 * subscriptions, starts a search for the current searchType, and routes the paged results and the
 * total count into the inherited adapter and count label. An empty term detaches both streams and
 * clears the list. Favorite toggles from rows go through favoriteActions, which the injector must
 * assign before any favorite callback arrives. Play requests enqueue every Playable the adapter
 * currently holds.
 */
package search.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;

import app.base.ComponentInterface;
import app.data.Resource;
import app.instrument.PerformanceTracer;
import app.player.PlaybackEnqueueHelper;
import app.resources.Strings;
import app.screens.ScreenRegistry;
import app.tracking.Screen;
import app.tracking.UserAction;
import app.ui.util.FeatureSnackbars;
import app.viewmodel.MediaListViewModel;

import adapters.SelectableMediaAdapter;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;

import java.util.Objects;
import timber.log.Timber;

public abstract class BasePlayableSearchFragment extends BaseSearchFragment<Playable> implements SearchScreen
{
    private static final String TAG = "x";

    /* package */ MediaListViewModel favoriteActions;

    /**
     * The three observers are created once per instance, so every removeObservers and re-observe
     * call deals with these same objects. Each lambda only casts and forwards.
     */
    private final androidx.lifecycle.Observer<Resource<PagedList<Playable>>> searchResultsObserver = value -> handleSearchResults((Resource<PagedList<Playable>>) value);
    private final androidx.lifecycle.Observer<Resource<HeaderData>> headerObserver = value -> handleHeaderData((Resource<HeaderData>) value);
    private final androidx.lifecycle.Observer<String> searchTermObserver = value -> handleSearchTermChange((String) value);

    /**
     * LOADING shows placeholders only while the adapter is empty, so a reload over existing
     * results keeps them on screen. Any other status ends the performance trace begun in
     * startSearch. A status other than LOADING or NOT_FOUND with null data throws from
     * requireNonNull.
     */
    private void handleSearchResults(@Nullable Resource<PagedList<Playable>> resource) {
        Timber.tag(TAG).d("observe search [%s] -> [%s]", searchType, resource);
        PagedList<Playable> list = resource.getData();

        if (resource.getStatus() == Resource.Status.LOADING) {
            // only add default placeholders if there are no items
            if (adapter.getItemCount() == 0) {
                showLoadingPlaceholders();
            }
        } else {
            PerformanceTracer.INSTANCE.stopSearchTrace(searchType);

            // NOT_FOUND shows the empty-result entry. An empty list falls back to the plain
            // loading header. Anything else goes to updateContent, which submits only UPDATED or
            // CACHED data.
            if (resource.getStatus() == Resource.Status.NOT_FOUND) {
                showNotFound();
            } else if (Objects.requireNonNull(list).isEmpty()) {
                showLoading();
            } else {
                updateContent(list, resource.getStatus());
            }
        }
    }

    private void handleHeaderData(Resource<HeaderData> value) {
        Timber.tag(TAG).d("observe getHeaderData[%s]-> [%s]", searchType, value);
        // A resource without data leaves the previous count text in place.
        HeaderData data = value.getData();
        if (data != null) {
            updateHeader(data);
        }
    }

    private void handleSearchTermChange(@Nullable String searchTerm) {
        Timber.tag(TAG).d("observe getSearchTermUpdates[%s] -> searchTerm = [%s]", searchType, searchTerm);
        // Null and "" both count as empty here. Non-empty terms start the result stream before the
        // header stream. Empty terms detach both streams and clear the list, and clearResults also
        // resets the label and title through showLoading.
        if (!TextUtils.isEmpty(searchTerm))
        {
            startSearch(searchTerm);
            observeHeaderData(searchTerm);
            hideProgress();
        } else {
            removeSearchObservers();
            clearResults();
        }
    }

    private void updateFavorite(@NonNull Favoriteable fav, final boolean favorite) {
        // The favorite value is recorded even when the view is gone. Snackbar feedback and
        // analytics happen only while a view exists, because the snackbar needs the content view.
        Screen screen = ScreenRegistry.screenFromSearchType(searchType);
        Feature.Usage usage = favoriteActions.setFavoriteValue(fav.getIdentifier(), favorite, fav.isSubscribed(), screen);
        if (getView() != null) {
            FeatureSnackbars.showFavoriteFeedback(usage,  fav, getChildFragmentManager(), requireContentView(), navigationListener);
            app.instrument.Analytics.logEvent(getContext(), searchTerm, favorite ? UserAction.FAVORITE_ADD : UserAction.FAVORITE_REMOVE);
        }
    }

    /*------------------------------------------------------------------------------
     **
     ** UPDATE
     **
     ** --------------------------------------------------------------------------*/

    private void removeSearchObservers()
    {
        // Removes every observer that the view lifecycle owner has on the current result and
        // header streams. The fields keep referencing the old LiveData until startSearch or
        // observeHeaderData replaces them. getViewLifecycleOwner throws when no view exists, so
        // this must run while the view is alive.
        Timber.tag(TAG).d("removeObserver()[%s] called", searchType);
        if (resultsLiveData != null) {
            resultsLiveData.removeObservers(getViewLifecycleOwner());
        }

        if (headerLiveData != null) {
            headerLiveData.removeObservers(getViewLifecycleOwner());
        }
    }

    private void updateHeader(@NonNull HeaderData data)
    {
        // The text is a plural chosen by searchType in the base class. For example, a total of 3
        // for stations gives the stations plural with 3 inserted.
        binding.listLabel.setText(getResultCountText(data.getTotalCount()));
    }

    private void startSearch(@NonNull String searchTerm)
    {
        Timber.tag(TAG).d("updateSearch[%s] searchTerm [%s]", searchType, searchTerm);

        // Old subscriptions are detached and the term is stored before the null check, so even
        // with no type the previous results stop arriving.
        removeSearchObservers();
        this.searchTerm = searchTerm;

        if (searchType == null) return;

        // The trace starts for any non-null type. Only the two cases below subscribe, so for other
        // types the stop call in handleSearchResults is never reached.
        PerformanceTracer.INSTANCE.startSearchTrace(searchType, searchTerm);

        switch (searchType) {
            case SEARCH_STATIONS:
                resultsLiveData = searchFilters.searchStations(searchTerm);
                resultsLiveData.observe(getViewLifecycleOwner(), searchResultsObserver);
                break;

            case SEARCH_PODCASTS:
                resultsLiveData = searchFilters.searchPodcasts(searchTerm);
                resultsLiveData.observe(getViewLifecycleOwner(), searchResultsObserver);
                break;

            default:
                Timber.tag(TAG).i("Search type [%s] requested, for which this fragment is not responsible", searchType);
        }
    }

    /**
     * Does not detach the previous header stream itself. It relies on startSearch having already
     * called removeSearchObservers, which the term handler guarantees by calling startSearch
     * first.
     */
    private void observeHeaderData(@NonNull String searchTerm)
    {
        headerLiveData = searchFilters.getHeaderData(searchTerm, searchType);
        headerLiveData.observe(getViewLifecycleOwner(), headerObserver);
    }

    public void updateContent(@Nullable PagedList<Playable> newData, Resource.Status resourceStatus)
    {
        Timber.tag(TAG).d("updateContent resourceStatus [%s] newData [%s]", resourceStatus, newData);
        // Null data is ignored. Of the statuses, only UPDATED and CACHED replace the adapter list,
        // so a LOADING or NOT_FOUND status passed here changes nothing.
        if (newData == null) return;

        if (resourceStatus == Resource.Status.UPDATED || resourceStatus == Resource.Status.CACHED)
        {
            adapter.submitList(newData);
            hideProgress();
        }
    }

    /*------------------------------------------------------------------------------
     **
     ** FAVORITE
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onFavoriteableAdded(@NonNull Favoriteable favoriteable) {
        updateFavorite(favoriteable, true);
    }

    @Override
    public void onFavoriteableRemoved(@NonNull Favoriteable favoriteable) {
        updateFavorite(favoriteable, false);
    }

    /*------------------------------------------------------------------------------
     **
     ** PLAYBACK
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void recordUserPlay(final MediaIdentifier identifier)
    {
        // Once onDestroyView has nulled the adapter, neither the base play record nor the enqueue
        // runs.
        if (adapter == null) return;

        super.recordUserPlay(identifier);

        // Passes every Playable currently in the adapter together with the requested identifier,
        // under the list title string.
        PlaybackEnqueueHelper.playPlayable(getActivity(),
                adapter.getItemsOfType(Playable.class),
                identifier,
                getResources().getString(Strings.list_title), this, toolbarHost);
    }

    /*------------------------------------------------------------------------------
     **
     ** LIFECYCLE
     **
     ** --------------------------------------------------------------------------*/

    @Override
    protected SelectableMediaAdapter createAdapter()
    {
        // The fragment serves as data source, playback controller and item action listener.
        // setupRecycler calls this only when no adapter exists yet.
        return new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setDataSource(this)
                .setPlaybackController(this)
                .setItemActionListener(this)
                .build();
    }

    @Override
    protected androidx.lifecycle.Observer<String> createSearchTermObserver()
    {
        // Returns the field, so the base class always subscribes this same instance and can remove
        // it by owner.
        return searchTermObserver;
    }

    @Override
    public void onDestroyView()
    {
        // Detaches both search streams while the view lifecycle owner is still valid. The base
        // onDestroyView then nulls the adapter and binding.
        removeSearchObservers();
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Timber.tag(TAG).v("onResume called");
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }
}
