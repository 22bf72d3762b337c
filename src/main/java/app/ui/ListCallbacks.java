/*
 * Contract for exposing an ActionModuleFragment listener and for showing or hiding content.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.ActionModuleFragment;

public interface ListCallbacks {

	ActionModuleFragment getListener();

	void showContent();
	
	void hideContent();
}
