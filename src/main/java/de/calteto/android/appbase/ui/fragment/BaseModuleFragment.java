/*
 * Shows one list module in a fragment. readArguments picks the list, title, limit, footer, module
 * key and display type. onViewCreated then resolves the display type, builds the RecyclerView
 * adapter and replays any resource kept from an earlier view. Subclasses pass list resources to
 * handleResource, which shows a placeholder loading list, submits the paged data with a horizontal
 * carousel or vertical layout chosen from the first item, or hides the content. Favorite toggles
 * are buffered in pendingFavorites and sent to the view model in onPause. An optional search
 * listener, keyed by moduleKey, decides whether updated data is shown and is told whenever content
 * is hidden.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

import adapters.SelectableMediaAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import display.DisplayTypes;
import app.ui.util.FeatureSnackbars;
import app.image.PagingUtils;
import app.image.ViewUtils;
import app.listeners.FavoriteableListener;
import logging.Logger2;
import modules.ModuleInfo;
import app.player.PlaybackEnqueueHelper;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.tracking.Screen;
import search.ui.SearchScreen;
import app.instrument.Analytics;
import tracking.ModuleHelper;
import app.ui.SearchQueryListener;
import app.ui.SearchResultsReceiver;
import app.ui.ShowAllFragment;
import app.viewmodel.BrowseListViewModel;
import app.view.state.LoadingView;
import androidx.paging.PagedList;

/**
 * Displays a single list module.
 */
public abstract class BaseModuleFragment extends ShowAllFragment implements FavoriteableListener, SearchResultsReceiver {

    private static final String TAG = "t0";

    /**
     * Written from outside by BaseModuleFragmentMembersInjector.injectListViewModel. It must be
     * set before observeModule runs or any favorite is written.
     */
    protected BrowseListViewModel listViewModel;

    protected ListSystemName listSystemName;
    protected DisplayType displayType;
    /**
     * Fixed in onViewCreated. It is the last fallback in resolveDisplayType and also chooses the
     * placeholder resource and orientation while loading.
     */
    private DisplayType defaultDisplayType;
    protected String title;
    protected int limit;
    protected String playableName;
    protected HeaderData headerData;
    protected HeaderData initialHeaderData;
    private String footerText;
    protected SelectableMediaAdapter adapter;

    /**
     * These keep the last list and header resources across view destruction, so onViewCreated can
     * apply them again to a new view.
     */
    protected Resource listResource;
    protected Resource headerResource;

    /**
     * Keyed by item, so toggling the same item twice keeps only the last state. The map is emptied
     * in onPause after sending.
     */
    private final Map<Favoriteable, Boolean> pendingFavorites = new HashMap<>();
    private boolean hasPendingFavorites;

    private boolean hasLoaded;
    /**
     * Subclasses store their results stream here. onDestroyView removes the observers bound to the
     * view lifecycle owner.
     */
    protected LiveData resultsLiveData;
    protected Observer resultsObserver;

    /**
     * When this is null, updated data is always shown and hideContent notifies nobody.
     */
    private SearchQueryListener moduleListener;
    private String moduleKey;

    /**
     * Chooses the integer resource for loading placeholders: the carousel value when the default
     * type is CAROUSEL, the search value for SearchScreen instances, and the list value otherwise.
     * The result goes to PagingUtils.getLoadingPagedList.
     */
    private int getItemLayoutId() {
        int layoutId;

        if (defaultDisplayType == DisplayType.CAROUSEL) {
            layoutId = getIntegerResource(Plurals.carousel_loading_items);
        } else { // Otherwise return the default list display
            if (this instanceof SearchScreen) {
                layoutId = getIntegerResource(Plurals.search_loading_items);
            } else {
                layoutId = getIntegerResource(Plurals.list_loading_items);
            }
        }

        return layoutId;
    }

    /**
     * Nothing happens before a layout manager is set. The cast holds because setupRecyclerView
     * installs a LinearLayoutManager.
     */
    protected void setLayoutOrientation(boolean sideScrolling) {

        if (getBinding().listView.getLayoutManager() != null) {
            if (sideScrolling) {
                ((LinearLayoutManager) getBinding().listView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
            } else {
                ((LinearLayoutManager) getBinding().listView.getLayoutManager()).setOrientation(LinearLayoutManager.VERTICAL);
            }
        }
    }

    /**
     * Order of precedence: a non-null hint from the data, then the argument-derived displayType,
     * then defaultDisplayType. Example: with hint null, displayType null and default CAROUSEL, the
     * result is CAROUSEL.
     */
    private DisplayType resolveDisplayType(@Nullable DisplayType hint) {
        DisplayType result;

        if (hint == null && displayType != null) {
            result = displayType;
        } else if (hint == null) {
            result = defaultDisplayType;
        } else {
            result = hint;
        }

        return result;
    }

    @Override
    public ModuleInfo getViewState() {
        // This module info is also passed to Analytics in both favorite callbacks.
        return ModuleHelper.moduleFor(listSystemName);
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }

    /**
     * The view model is updated in every case. The feedback snackbar is shown only while the
     * lifecycle is at least STARTED, so no snackbar is attached to a stopped fragment.
     */
    private void updateFavoriteUsage(@NonNull Favoriteable playable, boolean isFavorite) {
        Feature.Usage usage = listViewModel.setFavoriteValue(playable.getIdentifier(), isFavorite, playable.isSubscribed(), Screen.fromName(screenName));
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            FeatureSnackbars.showFavoriteFeedback(usage, playable, getChildFragmentManager(), requireContentView(), navigationListener);
        }
    }

    private void onPlaybackStateChanged(@NonNull PlaybackStateCompat update) {
        adapter.setPlaybackState(update);
    }

    @Override
    public void onSwitchChanged(boolean isUserFree) {
        Logger2.tag(TAG).debug("onBlockedForAdUpdate [%s]", isUserFree);
        // The flag is passed to the adapter as header visibility.
        adapter.setShowHeader(isUserFree);
    }

    /**
     * Precondition: the data is a non-empty PagedList, which handleResource checks, so get(0) is
     * in range. If a listener is set and returns false for moduleKey, the resource is neither
     * shown nor stored.
     */
    private void handleUpdatedResource(@NonNull Resource resource) {
        if (moduleListener == null || moduleListener.onQueryChanged(moduleKey)) {
            showContent();

            // Resolve the orientation from the data
            UiListItem item = (UiListItem) Objects.requireNonNull((PagedList) resource.getData()).get(0);
            // A PagedList may hold a null placeholder at index 0. In that case the hint is null
            // and resolveDisplayType falls back to the argument or default type.
            DisplayType displayType = item != null ? item.getDisplayType() : null;
            displayType = resolveDisplayType(displayType);
            setLayoutOrientation(displayType == DisplayType.CAROUSEL);

            // Stored only once it has been accepted, so a replay in onViewCreated shows the same
            // data.
            listResource = resource;
            adapter.submitList((PagedList) resource.getData());
        }
    }

    @Override
    protected Observer<PlaybackStateCompat> createInfoObserver() {
        return this::onPlaybackStateChanged;
    }

    protected void observeModule() {
        // Observation is bound to the view lifecycle owner, so it needs an existing view. Each
        // emission is routed to updateHeaderData.
        if (getView() != null) {
            listViewModel.getPlayableList(listSystemName).observe(getViewLifecycleOwner(), value -> {
                updateHeaderData((Resource) value);
            });
        }
    }

    /**
     * onViewCreated passes handleLoading false, so a replay never shows the placeholder list.
     * UPDATED with null or empty data hides content, and so does NOT_FOUND. Any other status,
     * including LOADING when handleLoading is false, leaves the UI unchanged.
     */
    protected final void handleResource(@NonNull Resource resource, boolean handleLoading) {

        if (handleLoading && resource.getStatus() == Resource.Status.LOADING) {
            showLoadingModule();
        } else if (resource.getStatus() == Resource.Status.UPDATED) {
            if (resource.getData() != null && !((PagedList) resource.getData()).isEmpty()) {
                handleUpdatedResource(resource);
            } else {
                hideContent();
            }
        } else if (resource.getStatus() == Resource.Status.NOT_FOUND) { // Handle the not found case to always show empty View if nothing is found.
            hideContent();
        }
    }

    /**
     * Stores the header resource and updates the title from its data.
     *
     * @param resource the new HeaderData
     */
    protected void updateHeaderData(Resource resource) {
        // A resource without data is ignored, so the previous header and title stay.
        if (resource.getData() != null) {
            headerResource = resource;
            // The cast assumes the header resource carries HeaderData.
            updateTitle(((HeaderData) resource.getData()).getTitle());
        }
    }

    /**************************************
     * UI
     *************************************/

    protected void hideAllResultsText() {
        getBinding().headerBar.secondText.setVisibility(View.GONE);
    }

    protected void hideFooterText() {
        getBinding().headerBar.firstText.setVisibility(View.GONE);
    }

    protected void showFooterText() {
        // The footer text comes from arguments. When it is null or empty the view is left as it
        // is.
        if (!TextUtils.isEmpty(footerText)) {
            getBinding().headerBar.firstText.setText(footerText);
            getBinding().headerBar.firstText.setVisibility(View.VISIBLE);
        }
    }

    protected final void setAllResultsText(@Nullable String text) {
        Logger2.tag(TAG).debug("setAllResultsText called with: allText = [%s]", text);

        // A null text leaves the current text and visibility unchanged.
        if (text != null) {
            getBinding().headerBar.secondText.setText(text);
            getBinding().headerBar.secondText.setVisibility(View.VISIBLE);
        }
    }

    protected void updateTitle(@Nullable String title) {
        Logger2.tag(TAG).info("updateTitle: Data: [%s], Current: [%s], Playable: [%s]", title, this.title, playableName);

        // Only an empty title or the placeholder is ever replaced, so a real title from arguments
        // wins. Example: empty title with data null gives the placeholder; data "Rock" then
        // replaces it; a later "Pop" leaves "Rock".
        if (TextUtils.isEmpty(this.title)) {
            if (TextUtils.isEmpty(title)) {
                this.title = getString(ResourceIds.module_title_placeholder);
            } else {
                this.title = title;
            }

        } else if (this.title.equals(getString(ResourceIds.module_title_placeholder))) {

            // While the placeholder is shown, an empty incoming title returns before the view is
            // rebound.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            this.title = title;
        }

        // Reached in every other case, including when a real title is kept; the stored title is
        // bound again.
        getBinding().titleView.setText(this.title);
    }

    /**************************************
     * Recycler View
     *************************************/

    protected void setupRecyclerView() {
        // A vertical LinearLayoutManager, which setLayoutOrientation casts to and reorients later.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        getBinding().listView.setLayoutManager(layoutManager);

        getBinding().listView.setNestedScrollingEnabled(false);

        // The fragment itself serves as data source, playback controller and item action listener.
        adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setDataSource(this)
                .setPlaybackController(this)
                .setItemActionListener(this)
                .build();

        // With no item animator, list submissions replace rows without change animations.
        getBinding().listView.setItemAnimator(null);
        getBinding().listView.setAdapter(adapter);
    }

    @Override
    public void recordUserPlay(@NonNull MediaIdentifier fromMediaId) {
        // Nothing plays before setupRecyclerView or after onDestroyView, when adapter is null.
        if (adapter == null) {
            return;
        }

        super.recordUserPlay(fromMediaId);

        // The chosen item is marked in the adapter. Then every Playable in the list is queued from
        // that item, under the title or the default playlist title.
        adapter.setCurrentIdentifier(fromMediaId);

        String displayTitle = getTitleOrDefault();
        PlaybackEnqueueHelper.playPlayable(getActivity(), adapter.getItemsOfType(Playable.class), fromMediaId, displayTitle, this, toolbarHost);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Hand the current list and its title to the media controller
        if (adapter != null) {
            // Only items of type Playable go into the player queue.
            playerViewModel.setQueue(adapter.getItemsOfType(Playable.class));
            playerViewModel.setQueueTitle(title);
        }
    }

    protected String getTitleOrDefault() {
        return TextUtils.isEmpty(title) ? getString(ResourceIds.default_playlist_title) : title;
    }

    @CallSuper
    @Override
    public void hideContent() {
        super.hideContent();
        // Tells the listener that this module, identified by moduleKey, has nothing to show.
        if (moduleListener != null) {
            moduleListener.onQuerySubmitted(moduleKey);
        }
    }

    @Override
    public void setSearchListener(SearchQueryListener listener) {
        this.moduleListener = listener;
    }

    @Override
    public void onMediaStop() {
        if (adapter != null) {
            // Rebinds every row so each item's playback indicator reflects the stop.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteableToggled(@NonNull Favoriteable playable, boolean isFavorite) {
        // Only buffered here; no view model call happens until onPause.
        pendingFavorites.put(playable, isFavorite);
        hasPendingFavorites = true;
    }

    @Override
    public void onFavoriteableAdded(@NonNull Favoriteable playable) {
        updateFavoriteUsage(playable, true);
        Analytics.logFavoriteChanged(getContext(), getViewState());
    }

    @Override
    public void onFavoriteableShare(@NonNull Favoriteable playable) {
        // Drops any buffered toggle for this item, so onPause will not send it.
        pendingFavorites.remove(playable);
        hasPendingFavorites = false;
    }

    @Override
    public void onFavoriteableRemoved(@NonNull Favoriteable playable) {
        updateFavoriteUsage(playable, false);
        Analytics.logFavoriteChanged(getContext(), getViewState());
    }

    @Override
    public void onDestroyView() {
        Logger2.tag(TAG).info("onDestroyView called");
        // The adapter is detached and observers are removed before super.onDestroyView runs, while
        // getViewLifecycleOwner still refers to this view.
        getBinding().listView.setAdapter(null);
        if (resultsLiveData != null) {
            resultsLiveData.removeObservers(getViewLifecycleOwner());
        }

        super.onDestroyView();

        // Later callbacks such as recordUserPlay, onVisibilityChanged and onMediaStop check for
        // this null.
        adapter = null;

        hasPendingFavorites = false;
        hasLoaded = false;
    }

    @Override
    public void onPause() {

        // Each buffered entry is sent: true goes through onFavoriteableAdded and false through
        // onFavoriteableRemoved. Each one updates the view model, may show a snackbar and logs an
        // analytics event.
        if (!pendingFavorites.isEmpty()) {

            for (Map.Entry<Favoriteable, Boolean> entry : pendingFavorites.entrySet()) {

                if (entry.getValue()) {
                    onFavoriteableAdded(entry.getKey());
                } else {
                    onFavoriteableRemoved(entry.getKey());
                }
            }

            // Cleared after sending so the next pause does not send the same toggles again.
            pendingFavorites.clear();
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (listSystemName != null) {
            // DisplayTypes.resolve combines the list name with the display type read from
            // arguments. When the result is null, the list's own default is used.
            displayType = DisplayTypes.resolve(listSystemName, displayType);

            // Initialize the default display type, falling back to the list's own default
            defaultDisplayType = displayType == null ? listSystemName.getDefaultDisplayType() : displayType;
        }

        // The adapter must exist before the replay below, because handleResource submits lists to
        // it.
        setupRecyclerView();

        // A kept list is shown again without the loading state. The header is replayed only when a
        // list resource exists.
        if (listResource != null) {
            handleResource(listResource, false);

            if (headerResource != null) {
                updateHeaderData(headerResource);
            }
        }
    }

    /**
     * Does nothing without a view. It shows the view in loading mode, sets the title through
     * updateTitle(null) (the placeholder if the title is empty), fades the view in and submits a
     * placeholder list laid out for the default display type.
     */
    public void showLoadingModule() {
        Logger2.tag(TAG).debug("showLoadingModule [%s]", listSystemName);

        if (getView() != null) {
            final boolean isCarousel = defaultDisplayType != null && defaultDisplayType == DisplayType.CAROUSEL;
            getView().setVisibility(View.VISIBLE);
            notifyVisibility(LoadingView.ViewMode.LOADING);
            updateTitle(null);
            ViewUtils.fadeIn(getView());

            setLayoutOrientation(isCarousel);

            // Create loading version of the list
            int layoutId = getItemLayoutId();

            PagedList loadingList = PagingUtils.getLoadingPagedList(layoutId, defaultDisplayType);
            adapter.submitList(loadingList);
        }
    }


    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);

        if (arguments != null) {
            listSystemName = (ListSystemName) arguments.getParcelable("BUNDLE_KEY_SYSTEM_NAME");
            // Bundle.getInt returns 0 for a missing key, so limit becomes 0.
            limit = arguments.getInt("BUNDLE_KEY_LIMIT");
            footerText = arguments.getString("BUNDLE_KEY_FOOTER_TEXT");
            title = arguments.getString("BUNDLE_KEY_TITLE");
            // The display type is stored as an ordinal. A missing key reads 0, which selects the
            // first DisplayType constant, so the stored value must be a valid ordinal.
            displayType = DisplayType.values()[arguments.getInt("BUNDLE_KEY_DISPLAY_TYPE")];
            moduleKey = arguments.getString("BUNDLE_KEY_MODULE_KEY");
        }
    }
}
