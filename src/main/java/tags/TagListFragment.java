/*
 * Shows a short list of tags of one TagType in a RecyclerView, with a title and a link to the full
 * list. readArguments reads the type as an enum ordinal along with the item limit. onViewCreated
 * sets up the layout and adapter, reapplies any cached tags, and then observes the view model's
 * shortlist with the view lifecycle owner. Each update either shows the list and title or hides
 * the whole view when the data is empty or unavailable. The tag list survives view recreation,
 * while the adapter is dropped with the view.
 */
package tags;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.PlayableListAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import app.image.NavBundles;
import app.image.ViewUtils;
import app.listeners.ItemClickListener;
import app.resources.Dimens;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.resources.Strings;
import modules.ModuleInfo;
import app.ui.BindingFragment;
import app.util.ResourceStatusUtils;
import app.view.state.LoadingView;
import app.viewmodel.TagViewModel;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import java.util.Objects;

import java.util.List;
import timber.log.Timber;
import androidx.navigation.Navigation;


public class TagListFragment extends BindingFragment implements LoadingView {

    public static final String LOG_TAG = "g";

    /**
     * Set from an enum ordinal in readArguments.
     */
    private TagType tagType;
    private int limit;
    private String title;

    private PlayableListAdapter adapter;

    /**
     * Package-private so the injector can assign it; it must be set before onViewCreated uses it.
     */
    TagViewModel presenter;

    /**
     * The last non-empty tag list received, kept across view recreation so a new view can show it
     * at once.
     */
    private List<Tag> tags;

    @StringRes
    private int getTitleResId(@NonNull TagType tagType) {
        switch (tagType) {
            case PODCAST_CATEGORY:
                return ResourceIds.tags_podcast_categories;
            case PODCAST_LANGUAGE:
                return ResourceIds.tags_podcast_languages;
            case STATION_CITY:
                return ResourceIds.tags_station_cities;
            case STATION_COUNTRY:
                return ResourceIds.tags_station_countries;
            case STATION_GENRE:
                return ResourceIds.tags_station_genres;
            case STATION_LANGUAGE:
                return ResourceIds.tags_station_languages;
            case STATION_TOPIC:
                return ResourceIds.tags_station_topics;
            default:
                throw new IllegalArgumentException("Unknown tagType [" + tagType + "]");
        }
    }

    /**
     * Ready non-empty data is shown and cached, ready empty data hides the view, the loading case
     * chosen from the status and cached list calls onNoTags, and any other status hides the view.
     */
    private void onTagsChanged(@NonNull Resource<List<Tag>> tags) {
        Timber.tag(LOG_TAG).d("observe getTags for mTagType [%s] -> [%s]", tagType, tags);
        if (ResourceStatusUtils.isDataReady(tags)) {
            // Throws if the resource counts as ready but carries null data.
            List<Tag> dataTags = Objects.requireNonNull(tags.getData());
            if (!dataTags.isEmpty()) {
                this.tags = dataTags;
                updateTagList(dataTags);
            } else {
                hideModule();
            }
        } else if (ResourceStatusUtils.isLoadingWithoutData(tags.getStatus(), this.tags)) {
            onNoTags();
        } else {
            hideModule();
        }
    }

    @NonNull
    public static TagListFragment newInstance(@Nullable Bundle args) {
        TagListFragment fragment = new TagListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the adapter from setupRecyclerView; the title is stored for showAll as well as
     * displayed.
     */
    private void updateTagList(@NonNull List<Tag> tags) {
        Timber.tag(LOG_TAG).d("updateTagList called with: tags = [%s]", tags);
        showModule();
        adapter.setItems(tags);
        title = getString(getTitleResId(tagType));
        getBinding().titleView.setText(title);
    }

    @Override
    protected void showAll() {
        // Uses the title stored by updateTagList, which is null if no list has been shown yet.
        if (getView() != null) {
            Navigation.findNavController(getView()).navigate(Strings.nav_tag_full_list, NavBundles.tagTypeBundle(title, tagType), NavBundles.getPrimaryNavOptions());
        }
    }

    /**
     * No-op, so the view keeps its current state while loading.
     */
    public void onNoTags() {
    }

    public void hideModule() {
        Timber.tag(LOG_TAG).v("hideModule called with: mTagType = [%s]", tagType);
        // Only acts when the view exists; hiding uses GONE so the module takes no space.
        if (getView() != null) {
            getView().setVisibility(View.GONE);
            onViewStateChanged(LoadingView.ViewMode.HIDDEN);
        }
    }

    protected void setupRecyclerView() {
        if (getActivity() != null) {
            // Languages and countries use a single-column linear list; the other types use a grid
            // with a column count from resources and equal padding on all sides.
            if (tagType == TagType.STATION_LANGUAGE || tagType == TagType.PODCAST_LANGUAGE || tagType == TagType.STATION_COUNTRY) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                getBinding().listView.setLayoutManager(layoutManager);
            } else {
                int numCols = getResources().getInteger(Plurals.tag_grid_columns);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numCols);
                getBinding().listView.setLayoutManager(layoutManager);

                int leftRightPadding = getResources().getDimensionPixelSize(Dimens.tag_grid_padding);
                getBinding().listView.setPadding(leftRightPadding, leftRightPadding, leftRightPadding, leftRightPadding);
            }

            // Nested scrolling is turned off so the list scrolls with its parent instead of by
            // itself.
            getBinding().listView.setNestedScrollingEnabled(false);

            // The adapter is only created when an activity is attached; otherwise it stays null.
            adapter = new PlayableListAdapter(tagType.getPlayableType(), this);
            getBinding().listView.setAdapter(adapter);
        }
    }

    @Override
    @NonNull
    public ModuleInfo getViewState() {
        // Maps each tag type to its module and throws for any type not listed.
        switch (tagType) {
            case PODCAST_CATEGORY:
                return Module.TAGS_PODCAST_CATEGORIES;
            case PODCAST_LANGUAGE:
                return Module.TAGS_PODCAST_LANGUAGES;
            case STATION_CITY:
                return Module.TAGS_STATION_CITIES;
            case STATION_COUNTRY:
                return Module.TAGS_STATION_COUNTRIES;
            case STATION_GENRE:
                return Module.TAGS_STATION_GENRES;
            case STATION_LANGUAGE:
                return Module.TAGS_STATION_LANGUAGES;
            case STATION_TOPIC:
                return Module.TAGS_STATION_TOPICS;
            default:
                throw new IllegalArgumentException("Unknown tag module + " + tagType);
        }
    }

    /**
     * No-op hook called on visibility changes.
     */
    public void onViewStateChanged(@NonNull LoadingView.ViewMode viewMode) {
    }

    public void showModule() {
        Timber.tag(LOG_TAG).d("showModule called with: mTagType = [%s]", tagType);
        // Only acts when the view is not already visible, so repeated updates do not fade in
        // again.
        if (getView() != null && getView().getVisibility() != View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
            onViewStateChanged(LoadingView.ViewMode.CONTENT);

            ViewUtils.fadeIn(getView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view and rebuilt by setupRecyclerView when a new view is created.
        adapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        // Cached tags are applied before observing, so the list appears without waiting for new
        // data.
        if (tags != null) {
            updateTagList(tags);
        }

        LiveData<Resource<List<Tag>>> tagListLiveData = presenter.getTagShortlist(tagType, limit);
        // Bound to the view lifecycle, so observation stops when the view is destroyed and
        // restarts with the next view.
        tagListLiveData.observe(getViewLifecycleOwner(), (@Nullable Resource<List<Tag>> tags) -> onTagsChanged(tags));
    }

    @Override
    public void render(@NonNull ItemClickListener itemClickListener) {
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface component) {
        // The component is expected to set presenter, for example through TagListFragmentInjector.
        component.inject(this);
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            // A missing key reads as 0 and selects the first TagType constant, while an
            // out-of-range ordinal throws; a missing limit also reads as 0.
            tagType = TagType.values()[bundle.getInt("BUNDLE_KEY_TAG_TYPE")];
            limit = bundle.getInt("BUNDLE_KEY_TAG_LIMIT");
        }
    }
}
