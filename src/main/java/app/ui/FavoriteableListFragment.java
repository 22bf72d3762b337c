/*
 * List screen whose adapter reports favorite add and remove actions back to it. Each action goes
 * to viewModel2.setFavoriteValue, and the result is shown as snackbar feedback. When visibility
 * changes, the playable items in the current page snapshot become the player queue, titled with
 * the list's system name.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.image.PagingUtils;
import app.listeners.FavoriteableListener;
import app.listeners.VisibilityListener;
import app.tracking.Screen;
import app.ui.util.FeatureSnackbars;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Favoriteable;

import adapters.SelectableMediaAdapter;

public abstract class FavoriteableListFragment
		extends AbstractListFragment
		implements FavoriteableListener, VisibilityListener {

	@Override
	protected RecyclerView.Adapter createAdapter() {
	    adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setPlaybackController(this)
                .setDataSource(this)
                .setItemActionListener(this)
                .build();

		return adapter;
	}

	protected String getFavoriteListName() {
		// Returns null when no system name is set, in which case the queue title is also null.
		return getSystemName() != null ? getSystemName().getName() : null;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Needs pagingData to be set; a visibility change before any data arrives throws
		// NullPointerException here.
		viewModel.setQueue(PagingUtils.filterPlayables(pagingData.snapshot()));
		viewModel.setQueueTitle(getFavoriteListName());
	}

	/**
	 * Toggle and share are final no-ops, so subclasses cannot react to them.
	 */
	@Override
	public final void onFavoriteableToggled(Favoriteable item, boolean isFavorite) {
	}

	@Override
	public final void onFavoriteableShare(Favoriteable item) {
	}

	@Override
	public void onMediaPlay(MediaIdentifier item) {
	}

	@Override
	public void onFavoriteableRemoved(Favoriteable item) {
		updateFavorite(false, item);
	}

	@Override
	public void onFavoriteableAdded(Favoriteable item) {
		updateFavorite(true, item);
	}

	private void updateFavorite(boolean added, Favoriteable item) {
		FeatureSnackbars.showFavoriteFeedback(
				this.viewModel2.setFavoriteValue(item.getIdentifier(), added, item.isSubscribed(), Screen.FULL_LIST),
				item,
				this.getChildFragmentManager(),
				this.requireContentView(),
				this.navigationListener);
	}
}
