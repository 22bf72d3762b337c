package app.listeners;

import app.items.ListItem;
import app.layout.ItemLayout.ViewMode;

/**
 * Handles clicks on list items
 */
public interface ItemClickListener
{
	/**
	 * @param item the item clicked by the user
	 * @param viewMode the {@link ViewMode} that was used by the item
	 */
	void onItemClick(ListItem item, ViewMode viewMode);
}
