/*
 * Passes a favorite-dialog request on to the listener's list callback, always with true as the
 * second argument. This happens only when the flag is set and the listener also implements
 * ListCallback.
 */
package app.listeners;

import app.deeplink.DeepLinkRouter;
import host.ListCallback;

public abstract class FavoriteDialogHelper
{
	public static void showFavoriteDialog(FavoriteDialogCallback listener,
										  DeepLinkRouter.DeepLinkScreen action, boolean showFavoriteDialog)
	{
		// A null listener fails the instanceof test, so nothing is called.
		if (showFavoriteDialog && listener instanceof ListCallback)
		{
			((ListCallback) listener).onListRequested(action, true);
		}
	}
}
