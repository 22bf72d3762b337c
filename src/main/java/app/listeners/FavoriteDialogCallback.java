/*
 * Callback that receives a deep-link screen and whether a favorite should be added.
 */
package app.listeners;

import app.deeplink.DeepLinkRouter;

public interface FavoriteDialogCallback
{
	void onFavoriteDialogResult(DeepLinkRouter.DeepLinkScreen action, boolean addFavorite);
}
