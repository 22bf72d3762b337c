package app.listeners;

import de.calteto.android.appbase.ui.views.ToggleAnimationView;

/**
 * Listens to the actions of a favorite button
 */
public interface FavoriteButtonListener
{
	void onAddFavoriteClick();

	void onRemoveFavoriteClick();

	/**
	 * This is separate from onRemoveFavoriteClick, and FavoriteItemAction forwards the two to
	 * different listener calls.
	 */
	void onFavoriteRemoved();

	/**
	 * @param button the favorite button
	 * @param favorite the corresponding favorite state
	 */
	void onFavoriteToggled(ToggleAnimationView button, boolean favorite);
}
