/*
 * Receives favorite-related events for any Favoriteable item. Only the toggle event also carries
 * the new favorite state.
 */
package app.listeners;

import de.calteto.android.domain.models.Favoriteable;

public interface FavoriteableListener
{
	void onFavoriteableToggled(Favoriteable favoriteable, boolean isFavorite);

	void onFavoriteableRemoved(Favoriteable favoriteable);

	void onFavoriteableAdded(Favoriteable favoriteable);

	void onFavoriteableShare(Favoriteable favoriteable);
}
