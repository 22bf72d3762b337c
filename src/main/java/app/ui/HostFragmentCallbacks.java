package app.ui;

public interface HostFragmentCallbacks extends MainScreenView {

    abstract class ScreenSelectionHelper {

        /**
         * Logs the host's toString before forwarding, so every user selection is traced.
         */
        public static void logScreenSelected(HostFragmentCallbacks host) {
            mn.a_2.a.w("HostFragment").p("onScreenSelectedByUser called on [%s]", host);
            host.onScreenSelectedByUser();
        }
    }

	public void onHostAttached();
	
	/* Runs when the user selects this screen */
	public void onScreenSelectedByUser();

}
