/*
 * Base fragment for one search results list. It inflates a list binding, builds the adapter
 * through a subclass hook, reads the search type from the arguments, and subscribes to the shared
 * search term using an observer the subclass supplies. For episode and podcast searches it also
 * shows a filter header, loads language tags on each resume to build the filter dialog, and
 * resubmits the current term whenever a filter chip is toggled. Subclasses write resultsLiveData
 * and headerLiveData and call the protected show and clear helpers. onDestroyView nulls the
 * adapter and binding, so later view work needs a live view.
 */
package search.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.PagingUtils;
import app.image.UiUtils;
import app.listeners.FavoriteableListener;
import app.listeners.GroupListener;
import app.listeners.VisibilityListener;
import app.resources.Colors;
import app.resources.Integers;
import app.resources.Plurals;
import app.resources.StringArrays;
import app.resources.Strings;
import app.viewmodel.SearchViewModel;
import app.viewmodel.TagViewModel;
import app.data.Resource;

import adapters.SelectableMediaAdapter;

import de.calteto.android.appbase.ui.views.FilterFragment;
import de.calteto.android.data.search.SearchController;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.domain.models.UiListItem;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import app.tracking.UserAction;

import ui.binding.RecyclerListBinding;
import ui.sheet.SelectableChip;
import timber.log.Timber;

public abstract class BaseSearchFragment<T extends UiListItem>
        extends app.ui.ContentScreenFragment implements FavoriteableListener, VisibilityListener, GroupListener
{
    private static final String TAG = "r";

    protected RecyclerListBinding binding;
    protected SelectableMediaAdapter adapter;

    /**
     * These are raw types so each subclass can hold a stream of its own item type. Subclasses
     * write them and remove their observers.
     */
    protected LiveData resultsLiveData;
    protected LiveData headerLiveData;

    /**
     * The last term a subclass started searching. It is used in analytics events and resubmitted
     * after a filter change.
     */
    protected String searchTerm;
    protected SearchType searchType;

    /**
     * The term stream this fragment observes. It is replaced and detached on each
     * observeSearchTerm call.
     */
    private LiveData searchTermData;

    /* package */ SearchViewModel searchFilters;
    /* package */ TagViewModel tagViewModel;
    /* package */ SearchController searchController;

    /**
     * Stays null until language tags load for a filterable search. Until then, clicks on the
     * filter header do nothing.
     */
    @Nullable
    private FilterFragment filterDialog;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Observes with the fragment itself, not the view lifecycle. Removal happens only in
     * onFilterTagsLoaded once non-empty tags arrive. Each onResume of a filterable search adds
     * another observer.
     */
    private void observeFilterTags(final String selectedLanguages, final List filterLanguageKeys)
    {
        tagViewModel.getPodcastLanguageTags().observe(this, tags ->
        {
            Resource<List<Tag>> tagResource = (Resource<List<Tag>>) tags;
            onFilterTagsLoaded(filterLanguageKeys, selectedLanguages, tagResource);
        });
    }

    @Nullable
    private String findTagName(final String systemName, final List<Tag> tags)
    {
        // Linear scan in which the first tag with an equal system name wins. Returns null when no
        // tag matches, including for an empty list.
        for (Tag tag : tags) {
            if (Objects.equals(tag.getSystemName(), systemName)) {
                return tag.getName();
            }
        }

        return null;
    }

    private String getSearchTypeTitle()
    {
        String result;

        // Any type other than the three listed gets an empty title.
        switch (searchType) {
            case SEARCH_STATIONS:
                result = getString(Strings.title_stations);
                break;

            case SEARCH_PODCASTS:
                result = getString(Strings.title_podcasts);
                break;

            case SEARCH_EPISODES:
                result = getString(Strings.title_episodes);
                break;

            default:
                result = "";
                break;
        }

        return result;
    }

    private boolean isFilterableSearch(SearchType type) {
        // Only episode and podcast searches get the filter header. Stations never show it.
        return type == SearchType.SEARCH_EPISODES || type == SearchType.SEARCH_PODCASTS;
    }

    private void onFilterTagsLoaded(final List filterLanguageKeys, final String selectedLanguages, final Resource<List<Tag>> tags)
    {
        // Empty or missing tag data keeps waiting. The first non-empty list stops observation, so
        // the dialog is built once per observation.
        if (tags.getData() != null && !tags.getData().isEmpty()) {
            tagViewModel.getPodcastLanguageTags().removeObservers(this);

            final List languages = new ArrayList<>();
            for (String identifier : (List<String>) filterLanguageKeys) {
                // Selection is a substring test against the stored languages string, which
                // updateFilterSummary treats as comma-separated.
                final boolean selected = (selectedLanguages != null && selectedLanguages.contains(identifier));
                final String name = findTagName(identifier, tags.getData());
                // A key without a matching tag, or whose tag has an empty name, gets no chip.
                if (!TextUtils.isEmpty(name)) languages.add(new SelectableChip(identifier, name, selected, "FILTER_TYPE_LANGUAGE"));
            }
            createFilterDialog(languages);
        }
    }

    private void onPlaybackStateUpdated(android.support.v4.media.session.PlaybackStateCompat state)
    {
        adapter.setPlaybackState(state);
    }

    private void observeSearchTerm()
    {
        // Detaches the earlier subscription first, so at most one term observer from this fragment
        // is active.
        if (searchTermData != null) {
            searchTermData.removeObservers(getViewLifecycleOwner());
        }

        searchTermData = searchController.getSearchTermUpdates();
        searchTermData.observe(getViewLifecycleOwner(), createSearchTermObserver());
    }

    private void submitQuery()
    {
        // Does nothing before the first non-empty term. Otherwise it hands the stored term back to
        // the search controller. It runs after each chip change.
        if (!TextUtils.isEmpty(searchTerm)) {
            searchController.onQueryTextSubmit(requireContext(), searchTerm, true, null);
        }
    }

    private void setFilterActive(boolean activeFilter)
    {
        // Skipped without a context. Active means the header is selected with a white icon and
        // text. Inactive means the icon and text use the filter_inactive color.
        if (getContext() != null) {
            int tint = android.graphics.Color.WHITE;

            binding.listLayout.setSelected(activeFilter);
            if (!activeFilter) {
                tint = androidx.core.content.ContextCompat.getColor(getContext(), Colors.filter_inactive);
            }

            ImageViewCompat.setImageTintList(binding.listImage, ColorStateList.valueOf(tint));
            binding.listText.setTextColor(tint);
        }
    }

    private void createFilterDialog(@NonNull final List languages)
    {
        if (getContext() == null) return;

        // Each entry in the publish-date string array becomes a chip labelled with its own
        // identifier. A chip is checked only when it equals the stored time filter.
        String time = searchFilters.loadTimeFilter();
        String[] times = getResources().getStringArray(StringArrays.search_publish_date_filters);
        List timeTags = new ArrayList<>();

        for (String identifier : times) {
            boolean checked = Objects.equals(identifier, time);
            timeTags.add(new SelectableChip(identifier, identifier, checked, "FILTER_TYPE_PUBLISH_DATE"));
        }

        // Replaces any earlier dialog each time tags load. The fragment is passed in as the chip
        // group listener.
        filterDialog = new FilterFragment(languages, timeTags, BaseSearchFragment.this);
    }


    protected String getResultCountText(int count)
    {
        final Resources res = getResources();

        // count is passed twice: once to pick the plural form and once as the format argument. For
        // example, 1 podcast gives the singular text with 1 inserted. Other types fall back to the
        // type's identifier, and a null searchType throws in the switch.
        switch (searchType) {
            case SEARCH_STATIONS:
                return res.getQuantityString(Plurals.search_stations_count, count, count);

            case SEARCH_PODCASTS:
                return res.getQuantityString(Plurals.search_podcasts_count, count, count);

            case SEARCH_EPISODES:
                return res.getQuantityString(Plurals.search_episodes_count, count, count);

            default:
                return searchType.getIdentifier();
        }
    }

    protected final void hideProgress()
    {
        // The search header has no progress view; while searching, the count label shows the
        // searching text instead (see showLoadingPlaceholders).
    }

    protected void clearResults()
    {
        // Submitting null empties the adapter. showLoading then needs a non-null binding.
        if (adapter != null) {
            adapter.submitList(null);
        }

        showLoading();
    }

    private void refreshFilters()
    {
        // Only filterable searches refresh the summary and request language tags.
        if (isFilterableSearch(searchType)) {
            updateFilterSummary();
            observeFilterTags(searchFilters.loadFilterLanguages(), searchFilters.getFilterLanguageKeys());
        }
    }

    private void updateFilterSummary()
    {
        // Counts one per comma-separated language plus one for a set time filter. For example,
        // languages "a,b" with a time filter give 3, and the plural text shows 3.
        String filterLanguages = searchFilters.loadFilterLanguages();
        int count = 0;
        if (!TextUtils.isEmpty(filterLanguages)) {
            count = filterLanguages.split(",").length;
        }

        if (!TextUtils.isEmpty(searchFilters.loadTimeFilter())) {
            count++;
        }

        // Zero shows the plain filter label and the inactive tint.
        if (count > 0) {
            binding.listText.setText(getResources().getQuantityString(Plurals.search_filter_count, count, count));
            setFilterActive(true);
        } else {
            binding.listText.setText(getString(Strings.filter));
            setFilterActive(false);
        }
    }

    /*------------------------------------------------------------------------------
     **
     ** MEDIA LISTENER
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onMediaPlay(MediaIdentifier identifier)
    {
        super.onMediaPlay(identifier);

        // The adapter may already be null after onDestroyView, hence the check.
        if (adapter != null) {
            adapter.setCurrentIdentifier(identifier);
        }

        UiUtils.hideKeyboard(getActivity(), getView());

        app.instrument.Analytics.logEvent(getContext(), searchTerm, UserAction.PLAY);
    }

    @Override
    public void onMediaStop()
    {
        if (adapter != null) {
            // Rebinds every row because no identifier is given for the stop.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMediaRemove(MediaIdentifier identifier)
    {
        super.onMediaRemove(identifier);

        app.instrument.Analytics.logEvent(getContext(), searchTerm, UserAction.PAUSE);
    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBERS / GROUP ACTIONS
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onGroupAdded(SelectableChip tag)
    {
        // The types compare against the same constants used when the chips were created. A
        // publish-date chip replaces the single stored time filter, while languages accumulate.
        // filterDialog is dereferenced here, so date chips must come from a built dialog.
        if (tag.getType().equals("FILTER_TYPE_LANGUAGE")) {
            searchFilters.addFilterLanguage(tag.getValue());
        } else if (tag.getType().equals("FILTER_TYPE_PUBLISH_DATE")) {
            searchFilters.setTimeFilter(tag.getValue());
            filterDialog.filterByQuery(tag.getValue());
        }
        // The query is resubmitted before the summary text is refreshed.
        submitQuery();
        updateFilterSummary();
    }

    @Override
    public void onGroupRemoved(SelectableChip tag)
    {
        if (tag.getType().equals("FILTER_TYPE_LANGUAGE")) {
            // A language is removed on its own. A date chip clears the time filter entirely by
            // setting it to null.
            searchFilters.removeFilterLanguage(tag.getValue());
        } else if (tag.getType().equals("FILTER_TYPE_PUBLISH_DATE")) {
            searchFilters.setTimeFilter(null);
            filterDialog.filterByQuery(null);
        }
        submitQuery();
        updateFilterSummary();
    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBERS / VISIBILITY ACTIONS
     **
     ** --------------------------------------------------------------------------*/

    /**
     * Called with the player's switch state (true while the stream is loaded or playing); the
     * list header follows it, as in the module lists.
     */
    @Override
    public void onSwitchChanged(boolean isUserFree)
    {
        if (adapter != null) {
            adapter.setShowHeader(isUserFree);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        // Needs a live adapter, because it replaces the player's queue with every Playable the
        // adapter currently holds.
        UiUtils.hideKeyboard(getActivity(), getView());

        app.instrument.Analytics.logEvent(getContext(), searchTerm, UserAction.OPEN_DETAIL);

        playerViewModel.setQueue(adapter.getItemsOfType(Playable.class));
        playerViewModel.setQueueTitle(getString(Strings.title));
    }

    /*------------------------------------------------------------------------------
     **
     ** MEMBERS / FAVORITE
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public void onFavoriteableToggled(Favoriteable userData, boolean favorite)
    {
        UiUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onFavoriteableShare(Favoriteable favoriteable) {
        // unused
    }

    /*------------------------------------------------------------------------------
     **
     ** Construction & Initialization
     **
     ** --------------------------------------------------------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is kept until onDestroyView and is used by every view helper.
        binding = RecyclerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        Timber.tag(TAG).d("onDestroyView called");
        // Nulling the adapter first makes later callbacks hit their null checks. The same scroll
        // listener instance is removed, and the term observer is detached while the view owner is
        // still valid.
        adapter = null;
        binding.recyclerView.removeOnScrollListener(scrollListener);
        binding.recyclerView.setAdapter(null);

        if (searchTermData != null) {
            searchTermData.removeObservers(getViewLifecycleOwner());
        }
        super.onDestroyView();

        // The binding is cleared only after super, so subclass code running during teardown can
        // still reach it.
        binding = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, rebuilding the filter summary and re-requesting language tags.
        refreshFilters();
    }

    protected abstract SelectableMediaAdapter createAdapter();

    protected abstract androidx.lifecycle.Observer createSearchTermObserver();

    protected void setupRecycler()
    {
        // Without a context or view no setup happens, and adapter stays as it was.
        if (getContext() == null || getView() == null) {
            return;
        }

        // RECYCLER VIEW /////
        LinearLayoutManager llmUser = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(llmUser);

        // Reuses an existing adapter. A new one comes from the subclass hook.
        if (adapter == null) {
            adapter = createAdapter();
        }

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(null);

        // Hides the keyboard on any scroll-state change. It is kept in a field so onDestroyView
        // can remove the same instance.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                UiUtils.hideKeyboard(getActivity(), getView());
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    protected void showLoading()
    {
        // Empties the count label and sets the list title for the current search type.
        binding.listLabel.setText("");
        binding.linearTextRow.titleText.setText(getSearchTypeTitle());
    }

    protected void showNotFound()
    {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);

            // Submits a paged list built for an empty result, given the type, term and whether
            // filters are active. The label then shows the zero-count plural.
            adapter.submitList(PagingUtils.getSearchPagedList(searchType, searchTerm, searchFilters.hasActiveFilters()));
            binding.listLabel.setText(getResultCountText(0));

            // Progress stops as soon as we have something to display
            hideProgress();
        }
    }

    protected void showLoadingPlaceholders()
    {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);

            // Passes a string resource id, so setText resolves the searching text.
            binding.listLabel.setText(Strings.searching);

            // The number of placeholder rows comes from an integer resource, shown in list display
            // type.
            adapter.submitList(PagingUtils.getLoadingPagedList(getResources().getInteger(Integers.search_placeholder_count), DisplayType.LIST));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The recycler is set up first so the adapter exists before any term can arrive through
        // observeSearchTerm.
        setupRecycler();

        Bundle args = requireArguments();
        String index = args.getString("searchType");
        // The argument must hold an enum constant name. valueOf throws IllegalArgumentException
        // for an unknown name and NullPointerException when the argument is missing.
        searchType = SearchType.valueOf(index);

        binding.listLayout.setOnClickListener(this::onFilterClicked);
        binding.listLayout.setVisibility(isFilterableSearch(searchType) ? View.VISIBLE : View.GONE);

        showLoading();
        // Subscribes last. A term already held by the stream is delivered once the view lifecycle
        // is started.
        observeSearchTerm();
    }

    @Override
    protected androidx.lifecycle.Observer<android.support.v4.media.session.PlaybackStateCompat> createInfoObserver()
    {
        // Forwards each playback state to the adapter, which must still exist.
        return value -> onPlaybackStateUpdated((android.support.v4.media.session.PlaybackStateCompat) value);
    }

    void onFilterClicked(@NonNull View view)
    {
        // Ignored until createFilterDialog has run. The tag is the dialog class's simple name.
        if (filterDialog != null) {
            filterDialog.show(getChildFragmentManager(), FilterFragment.class.getSimpleName());
        }
    }
}
