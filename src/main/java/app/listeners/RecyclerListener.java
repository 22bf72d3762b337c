/*
 * Extends ContentListView with notifications for list updates and for each RecyclerView view
 * holder that is bound.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContentListView;

public interface RecyclerListener extends ContentListView
{
	void onListUpdated();

	void onViewHolderBound(RecyclerView.ViewHolder holder);
}
