/*
 * Adapts favorite-button events to a FavoriteableListener. On each event it calls the supplied
 * function to get the item and casts the result to Favoriteable.
 */
package app.listeners;

import de.calteto.android.appbase.ui.views.ToggleAnimationView;
import de.calteto.android.domain.models.Favoriteable;

public final class FavoriteItemAction implements FavoriteButtonListener
{
	/**
	 * May be null, in which case every event is dropped.
	 */
	private final FavoriteableListener listener;

	/**
	 * This function supplies the favoriteable item
	 */
	private final kotlin.jvm.functions.Function0 item;

	public FavoriteItemAction(FavoriteableListener listener, kotlin.jvm.functions.Function0 item)
	{
		this.listener = listener;
		// The function is called for each event, not once here, so the listener gets the item as
		// it is at click time. A result that is not a Favoriteable throws ClassCastException.
		this.item = item;
	}

	@Override
	public void onAddFavoriteClick()
	{
		if (listener != null)
			listener.onFavoriteableAdded((Favoriteable) item.invoke());
	}

	@Override
	public void onRemoveFavoriteClick()
	{
		if (listener != null)
			listener.onFavoriteableShare((Favoriteable) item.invoke());
	}

	@Override
	public void onFavoriteRemoved()
	{
		if (listener != null)
			listener.onFavoriteableRemoved((Favoriteable) item.invoke());
	}

	@Override
	public void onFavoriteToggled(ToggleAnimationView button, boolean favorite)
	{
		// The button is not passed on, only the item and its new favorite state.
		if (listener != null)
			listener.onFavoriteableToggled((Favoriteable) item.invoke(), favorite);
	}
}
