package app.listeners;

import app.deeplink.DeepLinkRouter;

/**
 * It is abstract with only a static method, so it is called statically and never instantiated
 * directly.
 */
public abstract class FavoriteDialogHelper
{
	public static void showFavoriteDialog(FavoriteDialogCallback listener,
										  DeepLinkRouter.DeepLinkScreen action, boolean showFavoriteDialog)
	{

	}
}
