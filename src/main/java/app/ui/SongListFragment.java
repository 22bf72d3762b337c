/*
 * Shows a limited list of songs for one playable, fetched through SongSearchViewModel, and hides
 * its own view whenever there is nothing to show. The arguments supply the playable identifier,
 * the song limit and the title. onViewCreated sets up the recycler view, renders any songs kept
 * from before, and then observes the search LiveData, whose Resource results drive the loading,
 * empty and content states. Each state change is reported, together with this module's ModuleInfo,
 * to the listener passed to render.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.calteto.android.appbase.ui.views.DividerItemDecoration;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;

import adapters.DraggableDelegateAdapter;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.NavBundles;
import app.image.PagingUtils;
import app.listeners.ItemClickListener;
import app.resources.Drawables;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.util.CollectionUtils;
import app.util.ResourceStatusUtils;
import app.view.state.LoadingView;
import app.viewmodel.SongSearchViewModel;

import modules.ModuleInfo;

import java.util.List;

import logging.Logger2;

public class SongListFragment extends BindingFragment implements LoadingView {


    public static final String TAG;


    static {
        // Logging tag for this fragment's debug output.
        TAG = "e4";
    }

    /**
     * Created in setupRecyclerView only when an activity is attached, and cleared in
     * onDestroyView.
     */
    private DraggableDelegateAdapter songAdapter;

    private PlayableIdentifier playableIdentifier;
    private ItemClickListener statusListener;

    /**
     * The last list taken from a ready result; it outlives onDestroyView, so a recreated view can
     * render it right away.
     */
    private List songs;

    /**
     * Each observeSongs call requests a new LiveData, so the observers on the previous one are
     * removed first.
     */
    private LiveData songsLiveData;

    /**
     * Maximum number of songs requested; 0 when the argument is absent.
     */
    private int songLimit;
    protected String title;
    protected SongSearchViewModel songViewModel;

    public static SongListFragment newInstance(Bundle args) {
        SongListFragment fragment = new SongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty list hides the whole fragment; otherwise the view is shown, the title is stored and
     * displayed, and the items go to the adapter.
     */
    private void renderItems(final String title, final List playables) {
        Logger2.forTag(TAG).d("renderItems size = [%d], [%s]", playables.size(), playables);
        if (playables.isEmpty()) {
            showEmptyState();
        } else {
            showContent();
            this.title = title;
            getBinding().titleView.setText(this.title);
            songAdapter.setItems(playables);
        }
    }

    /**
     * LOADING shows placeholders; a result that is not ready or has null data hides the fragment;
     * otherwise the data list is rendered.
     */
    private void handleSongsResult(@NonNull Resource songsResult) {
        if (songsResult.getStatus() == Resource.Status.LOADING) {
           showLoading();
        } else if (!ResourceStatusUtils.isDataReady(songsResult)
                || songsResult.getData() == null) {
            showEmptyState();
        } else {
            // Keep the songs already shown when a non-empty list is replaced by an empty one
            List dataItems = (List) songsResult.getData();
            if (!CollectionUtils.isNullOrEmpty(songs) &&
                    CollectionUtils.isNullOrEmpty(dataItems)) {
                // For example, with three songs on screen and an empty result, the same three are
                // rendered again and songs stays unchanged.
                renderItems(getString(ResourceIds.SONGS_TITLE), songs);
                return;
            }

            // Reached with a non-empty list, or when nothing was kept before; in that case an
            // empty result is stored and renderItems hides the fragment.
            songs = dataItems;

            renderItems(getString(ResourceIds.SONGS_TITLE), songs);
        }
    }

    private void setupRecyclerView() {
        // Without an attached activity, no layout manager or adapter is set.
        if (getActivity() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            getBinding().listView.setLayoutManager(layoutManager);
            songAdapter = new DraggableDelegateAdapter();
            getBinding().listView.addItemDecoration(new DividerItemDecoration(getActivity(), Drawables.DIVIDER));
            getBinding().listView.setAdapter(songAdapter);
        }
    }

    private void onSongsChanged(final Resource result) {
        Logger2.forTag(TAG).d("observe getSongList -> [%s]", result);
        handleSongsResult(result);
    }

    private void observeSongs() {
        if(songsLiveData != null) {
            // Observers are bound to the view's lifecycle owner, so they also stop when the view
            // is destroyed.
            songsLiveData.removeObservers(getViewLifecycleOwner());
        }
        // Needs playableIdentifier to be set; onViewCreated calls this only when it is.
        songsLiveData =
                this.songViewModel.searchSongsWithLimit(playableIdentifier.getSlug(), songLimit);

        songsLiveData.
                observe(getViewLifecycleOwner(), results -> onSongsChanged((Resource) results));

    }

    @Override
    protected void showAll() {
        // Opens the full list and passes the same playable identifier under the key that
        // readArguments reads.
        if(getView() != null) {
            Bundle args = new Bundle();
            args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
            Navigation.findNavController(getView())
                    .navigate(Strings.ACTION_SHOW_ALL, args, NavBundles.getPrimaryNavOptions());
        }
    }

    public void showEmptyState() {
        if(getView() != null) {
            // Hiding the view collapses the module and tells the listener HIDDEN; before the view
            // exists, nothing happens.
            getView().setVisibility(View.GONE);
            notifyStatus(LoadingView.ViewMode.HIDDEN);
        }

    }

    @Override
    public ModuleInfo getViewState() {
        return de.calteto.android.data.screen.Module.SONGS;
    }

    /**
     * The listener receives this screen's ModuleInfo together with the new mode.
     */
    public void notifyStatus(ViewMode viewMode) {
        // Does nothing until render has supplied a listener, and again after onDestroy clears it.
        if(statusListener != null) {
            statusListener.onItemClick(getViewState(), viewMode);
        }
    }

    public void showLoading() {

        if(getView() != null) {
            getView().setVisibility(View.VISIBLE);
            notifyStatus(LoadingView.ViewMode.LOADING);
            // Renders a number of list-style placeholders taken from an integer resource. Because
            // renderItems calls showContent for a non-empty list, the listener gets LOADING and
            // then CONTENT; with a count of 0 it ends on HIDDEN instead.
            renderItems(title, PagingUtils.getLoadingPlaceholders(
                    getResources().getInteger(Plurals.LOADING_COUNT),
                    DisplayType.LIST
            ));
        }
    }

    public void showContent() {

        if(getView() != null) {
            getView().setVisibility(View.VISIBLE);
            notifyStatus(LoadingView.ViewMode.CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, so the listener stays set across view
        // recreation.
        statusListener = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter belonged to the destroyed view's RecyclerView; setupRecyclerView creates a
        // new one for the next view.
        songAdapter = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any rendering, since renderItems uses songAdapter.
        setupRecyclerView();

        // However it is shown, if there are no playables, we don't show the fragment
        if (songs != null && !songs.isEmpty()) renderItems(getString(ResourceIds.SONGS_TITLE),
                songs);
        else showEmptyState();

        // Without a playable identifier there is nothing to search, so the fragment stays hidden.
        if (playableIdentifier != null) observeSongs();
        else showEmptyState();
    }

    @Override
    public void render(ItemClickListener listener) {
        // Only stores the listener; later state changes are reported to it.
        statusListener = listener;
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface component) {
        // songViewModel is assigned only through injection, for example by SongListInjector.
        component.inject(this);
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        // A null bundle leaves all three fields as they were; missing keys give a null identifier,
        // a null title and a limit of 0.
        if (bundle != null) {
            playableIdentifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            songLimit = bundle.getInt("BUNDLE_KEY_SONG_LIMIT");
            title = bundle.getString("BUNDLE_KEY_TITLE");
        }
    }
}
