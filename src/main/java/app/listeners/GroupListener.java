/*
 * Notified when a SelectableChip group item is added or removed.
 */
package app.listeners;

import ui.sheet.SelectableChip;

public interface GroupListener
{
	void onGroupAdded(SelectableChip item);

	void onGroupRemoved(SelectableChip item);
}
