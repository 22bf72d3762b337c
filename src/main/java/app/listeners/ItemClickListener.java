package app.listeners;

import modules.ModuleInfo;
import app.view.state.LoadingView.ViewMode;

/**
 * Handles clicks on list items
 */
public interface ItemClickListener
{
	/**
	 * @param item the item clicked by the user
	 * @param viewMode the {@link ViewMode} that was used by the item
	 */
	void onItemClick(ModuleInfo item, ViewMode viewMode);
}
