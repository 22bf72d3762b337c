/*
 * Screen callbacks for a host. ScreenSelectionHelper logs the host under the tag HostFragment and
 * then forwards the selection to it.
 */
package app.ui;

import timber.log.Timber;

public interface HostFragmentCallbacks extends MainScreenView {

    abstract class ScreenSelectionHelper {

        public static void logScreenSelected(HostFragmentCallbacks host) {
            Timber.tag("HostFragment").d("onScreenSelectedByUser called on [%s]", host);
            host.onScreenSelectedByUser();
        }
    }

	public void onHostAttached();
	
	/* Runs when the user selects this screen */
	public void onScreenSelectedByUser();

}
