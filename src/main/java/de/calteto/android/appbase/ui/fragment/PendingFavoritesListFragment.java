/*
 * Collects favorite toggles in a set until the fragment pauses. Each toggle adds the identifier to
 * the set and its slug to the adapter's pending ids, whether it was switched on or off, and a
 * share callback removes the identifier again. On pause, the collected slugs go to showSections,
 * then every entry is stashed in the adapter and the set is cleared.
 */
package de.calteto.android.appbase.ui.fragment;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners.FavoriteableListener;

/**
 * A {@link FavoritesListFragment} that stores pending changes in a local set.
 */
public abstract class PendingFavoritesListFragment<T extends UiListItem>
        extends FavoritesListFragment<T> implements FavoriteableListener {

    /**
     * A set, so toggling the same item twice keeps a single entry.
     */
    private final Set<PlayableIdentifier> pendingFavorites = new HashSet<>();

    private void refreshAfterFavoriteChange() {
        // Runs only when nothing is pending, so a removal while toggles are open leaves the
        // adapter untouched.
        if (adapter != null && pendingFavorites.isEmpty()) {
            adapter.stashItemsByIds(adapter.getSelectedItems());
            showItems(adapter.getSelectedItems());
            adapter.clearPendingIds();
        }
    }

    private void commitFavorites() {
        final List<String> ids = new ArrayList<>();

        for (PlayableIdentifier id : pendingFavorites) {
            ids.add(id.getSlug());
        }

        showSections(ids);

        // reset
        revertFavorites();
    }

    /**
     * Stashes each pending slug when an adapter exists, then empties the set either way.
     */
    private void revertFavorites() {
        if (adapter != null) {
            for (PlayableIdentifier id : pendingFavorites) {
                adapter.stashItemById(id.getSlug());
            }
        }
        pendingFavorites.clear();
    }

    @Override
    public void onFavoriteableAdded(Favoriteable item) {
        // not handled in this implementation
    }

    @Override
    public void onFavoriteableShare(Favoriteable item) {
        final PlayableIdentifier identifier = item.getIdentifier();

        if (pendingFavorites.contains(identifier)) {
            pendingFavorites.remove(identifier);
        }
    }

    @Override
    public void onFavoriteableToggled(Favoriteable item, boolean toggledOn) {
        final PlayableIdentifier identifier = item.getIdentifier();

        pendingFavorites.add(identifier);
        adapter.addPendingId(identifier.getSlug());
    }

    @Override
    public void onFavoriteableRemoved(Favoriteable item) {
        refreshAfterFavoriteChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!pendingFavorites.isEmpty()) {
            commitFavorites();
        }
    }
}
