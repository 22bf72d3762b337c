/*
 * Base list screen that shows a MediaListViewModel's paged playables through a
 * SelectableMediaAdapter. handleResource turns a Resource into adapter state: placeholder rows
 * while loading with nothing shown, the PagedList once data is ready and the screen is not busy,
 * or an empty list when the status is NOT_FOUND. Two extra observers feed selection pairs and
 * playback state into the adapter. observeItems sets the toolbar title from the header resource.
 * Most adapter calls expect adapter to be non-null, so they must run after the adapter is created
 * and before releaseResources.
 */
package app.ui;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import adapters.SelectableMediaAdapter;

import app.R;
import app.base.ComponentInterface;
import app.data.Resource;
import app.image.PagingUtils;
import app.util.ResourceStatusUtils;
import app.viewmodel.MediaListViewModel;

import de.calteto.android.appbase.ui.fragment.BaseListFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.HeaderData;

import java.util.Objects;

@SuppressWarnings("rawtypes")
public abstract class AbstractListFragment extends BaseListFragment {
	
	protected MediaListViewModel viewModel2;
	
	/** Adapters and Data */
	protected SelectableMediaAdapter adapter;
	protected androidx.paging.PagedList pagingData;

	private void updateTitle(final Resource resource) {
        if (ResourceStatusUtils.isDataReady(resource)) {
        	HeaderData headerData = (HeaderData) resource.getData();
			// Ready data must carry a HeaderData; a null one throws here instead of setting an
			// empty title.
			Objects.requireNonNull(headerData);
        	setToolbarTitle(headerData.getTitle());
        }
    }

	@Override
    protected Observer getSecondaryObserver() {
        return pair -> onPlayableSelected((Pair) pair);
    }

    @Override
	protected Observer getTertiaryObserver() {
		return s -> updatePlaybackState((PlaybackStateCompat) s);
	}

	@Override
	protected void releaseResources() {
		// Clears and drops the adapter only when isReady is false; otherwise the adapter keeps
		// both itself and its selection.
		if (adapter != null && !isReady) {
			adapter.clearSelection();
			adapter = null;
		}
	}

	private void onPlayableSelected(Pair pair) {
        adapter.onMediaLoaded((MediaIdentifier) pair.first, (String) pair.second);
	}

 	private void updatePlaybackState(PlaybackStateCompat playbackState) {
		adapter.setPlaybackState(playbackState);
	}

	protected void handleResource(final Resource resource) {
        if (ResourceStatusUtils.isLoadingWithoutData(resource.getStatus(), adapter.getCurrentList())) {
			hideProgress();
			showLoadingPlaceholders();
        } else if (ResourceStatusUtils.isDataReady(resource)) {
            // pagingData is stored even when the screen is busy, so showPagingData can submit it
            // later.
            pagingData = (androidx.paging.PagedList) resource.getData();
            if (isNotBusy()) {
				hideProgress();
				hideEmptyState();
                showPagingData();
            }
        }
        else if (resource.getStatus() == Resource.Status.NOT_FOUND) {
        	hideProgress();
        	// Submitting null removes every row, which leaves the list empty.
        	adapter.submitList(null);
		}
    }

    protected void observeItems() {
        if (getView() != null && getSystemName() != null) {
            viewModel2.getPlayableList(getSystemName()).observe(getViewLifecycleOwner(), resource -> updateTitle((Resource) resource));
        }
    }
    
    protected final void showLoadingPlaceholders() {
        if (getView() != null) {
			// Builds a placeholder PagedList of loading_list_size items, each of
			// DisplayType.LOADING_LIST.
			androidx.paging.PagedList loading = PagingUtils.getLoadingPagedList(getResources().getInteger(R.integer.loading_list_size), DisplayType.LOADING_LIST);
			adapter.submitList(loading);
        }
    }

    protected void showPagingData() {
        if (pagingData != null) {
        	adapter.submitList(pagingData);
        }
	}

	@Override
	protected void injectComponent(ComponentInterface component) {
		component.inject(this);
	}
	
	@Override
	public void onSwitchChanged(final boolean value) {
		adapter.setShowHeader(value);
	}
	
	@Override
    public void onMediaStop() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
    }
}
