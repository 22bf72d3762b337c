/*
 * Shows a header and a wrapping set of recent or popular search terms; tapping one starts a search
 * through the toolbar fragment two levels up. The type and the initial terms travel in the
 * arguments, which readArguments reads before onViewCreated builds the list. For the recent type
 * the fragment also observes the search history. It ignores history updates while hidden or
 * without a view, and rereads the latest history when shown again.
 */
package search.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import adapters.SearchTermAdapter;
import app.base.ComponentInterface;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.ui.BaseModuleFragment;
import app.ui.ToolbarFirstLevelFragment;
import app.util.CollectionUtils;
import app.viewmodel.SearchViewModel;
import com.google.android.flexbox.FlexboxLayoutManager;
import de.calteto.android.data.screen.Module;
import de.calteto.android.data.search.SearchController;
import logging.Logger2;
import modules.ModuleInfo;
import ui.binding.RecyclerTextBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchTermsFragment extends BaseModuleFragment implements SearchTermAdapter.OnSearchTermClickListener {
    public static final String TAG68 = "k0";
    /**
     * Each kind carries the string resource shown as the list header. The arguments store the
     * ordinal, so reordering the constants changes how saved arguments are read back.
     */
    public enum SearchTermsType {
        RECENT(ResourceIds.recentSearches),
        POPULAR(ResourceIds.popularSearches);

        private final int resourceId;

        SearchTermsType(int resourceId) {
            this.resourceId = resourceId;
        }

        static int getResourceId(SearchTermsType type) {
            return type.resourceId;
        }
    }

    @Inject
    SearchController searchController;

    @Inject
    SearchViewModel searchRepository;

    /**
     * Both are valid only from view creation until onDestroyView clears them.
     */
    private RecyclerTextBinding binding;
    private SearchTermAdapter searchTermsAdapter;

    private SearchTermsType type;
    private List<String> searchTerms;

    public SearchTermsFragment() { }

    /**
     * Flexbox lets the term items wrap across lines; the recycler itself is disabled and shows no
     * scrollbars.
     */
    private void setupRecyclerView(@NonNull Context context, List<String> items) {
        searchTermsAdapter = new SearchTermAdapter(items);
        searchTermsAdapter.setClickListener(this);

        FlexboxLayoutManager lm = new FlexboxLayoutManager(context);

        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setEnabled(false);
        binding.recyclerView.setVerticalScrollBarEnabled(false);
        binding.recyclerView.setHorizontalScrollBarEnabled(false);
        binding.recyclerView.setAdapter(searchTermsAdapter);
    }

    /**
     * Updates arriving while the view is gone or the fragment is hidden are dropped;
     * onHiddenChanged catches up when the fragment is shown.
     */
    private void onSearchTermsChanged(final List<String> searchTerms) {

        Logger2.tag(TAG68).info("onChanged called with: searchTerms = [%s]", searchTerms);

        if (getView() == null || isHidden()) {
            return;
        }

        updateSearchTermsList(searchTerms);

    }

    /**
     * Null or empty terms become a new empty list. Any other list is cast to ArrayList, so it must
     * be one or a ClassCastException follows. The type is stored by ordinal.
     */
    public static SearchTermsFragment createWithTerms(final SearchTermsType searchTermsType, final List<String> terms) {
        final SearchTermsFragment fragment = new SearchTermsFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt("BUNDLE_KEY_TYPE", searchTermsType.ordinal());

        final ArrayList<String> argsList = CollectionUtils.isNullOrEmpty(terms) ? new ArrayList<>() : (ArrayList<String>) terms;

        bundle.putStringArrayList("BUNDLE_KEY_ITEMS", argsList);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The term is read from the clicked view's tag; nothing happens unless the grandparent is a
     * ToolbarFirstLevelFragment.
     */
    private void handleTermClick(final View view) {
        final Fragment parentFragment = this.getParentFragment();

        if (parentFragment != null && parentFragment.getParentFragment() instanceof ToolbarFirstLevelFragment) {
            ((ToolbarFirstLevelFragment) parentFragment.getParentFragment()).performSearch((String) view.getTag(Strings.searchTermTag));
        }
    }

    /**
     * Any type other than POPULAR, an unset one included, maps to the recent module.
     */
    @Override
    public ModuleInfo getViewState() {
        return type == SearchTermsType.POPULAR ? Module.SEARCH_TERMS_POPULAR : Module.SEARCH_TERMS_RECENT;
    }

    /**
     * Null or empty lists are ignored, so the previous terms stay shown. A non-empty list replaces
     * them and reveals the view if it was hidden.
     */
    private void updateSearchTermsList(final List<String> searchTerms) {
        Logger2.tag(TAG68).debug("updateSearchTermsList called with: searchTerms = [%s]", searchTerms);

        if (!CollectionUtils.isNullOrEmpty(searchTerms)) {
            searchTermsAdapter.setSearchTerms(searchTerms);

            if (getView() != null && getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The search starts first, then this fragment refreshes itself.
     */
    @Override
    public void onSearchTermClick(View view, int position) {
        Logger2.tag(TAG68).info("onItemClick called with: position = [%d]", position);

        handleTermClick(view);
        refreshSelf();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerTextBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * History observers for the view owner are removed before the view is torn down. The adapter
     * and binding are then released, so the fragment keeps no reference to the destroyed views.
     */
    @Override
    public void onDestroyView() {
        searchRepository.getHistoryOfSearchTerms().removeObservers(this.getViewLifecycleOwner());
        super.onDestroyView();
        searchTermsAdapter = null;
        binding = null;
    }

    /**
     * Only the recent list catches up, using the history's current value, because updates are
     * dropped while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (type == SearchTermsType.RECENT && !hidden && getView() != null) {
            updateSearchTermsList((List<String>) this.searchRepository.getHistoryOfSearchTerms().getValue());
        }
    }

    /**
     * Without a context the recycler is never set up and the method stops. An empty initial list
     * hides the whole view until terms arrive.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerText.setText(getResources().getString(SearchTermsType.getResourceId(type)));

        final Context context = getContext();
        if (context == null) {
            Logger2.tag(TAG68).error("Fragment not attached to context correctly");
            return;
        }

        setupRecyclerView(context, this.searchTerms);

        if (getView() != null && this.searchTerms.isEmpty()) {
            getView().setVisibility(View.GONE);
        }

        if (type == SearchTermsType.RECENT) {
            searchRepository.getHistoryOfSearchTerms()
                            .observe(this.getViewLifecycleOwner(), terms -> onSearchTermsChanged((List<String>) terms));
        }
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }

    /**
     * A null bundle leaves both type and terms unset.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        if (bundle != null) {
            type = SearchTermsType.values()[bundle.getInt("BUNDLE_KEY_TYPE")];
            searchTerms = bundle.getStringArrayList("BUNDLE_KEY_ITEMS");
        }
    }
}
