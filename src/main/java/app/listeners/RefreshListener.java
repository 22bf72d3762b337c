package app.listeners;

/**
 * It has a single abstract method, so a lambda or method reference fits.
 */
public interface RefreshListener
{

	/**
	 * Called when a refresh was triggered
	 */
	void onRefresh();
}
