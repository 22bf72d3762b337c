/*
 * Shows a list of rows whose layout is chosen per item by an AdapterDelegatesManager holding a
 * song delegate and a loading delegate, and reacts to SwipeActionCallback events. setItems copies
 * the given items into the adapter's own list and redraws everything. A swipe removes the row from
 * that list and animates its removal, while a drag is only logged.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.LoadingListAdapter;
import app.ui.adapter.SongAdapterDelegate;
import app.image.SwipeActionCallback;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class DraggableDelegateAdapter extends RecyclerView.Adapter implements SwipeActionCallback.Listener {

    private final static String TAG = "o";

    /**
     * Owned by the adapter; callers' lists are copied into it, never kept.
     */
    private final List items = new ArrayList<>();

    private final com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager delegateManager = new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager();

    /**
     * The manager asks delegates in the order they were added, so when both could claim an item
     * the song delegate wins.
     */
    public DraggableDelegateAdapter() {
        delegateManager.addDelegate(new SongAdapterDelegate());
        delegateManager.addDelegate(new LoadingListAdapter());
    }

    @Override
    public void onItemMoved(int position, int targetPosition) {
        Timber.tag(TAG).v("onItemDragged called with: position = [%s] + targetPosition = [%s]", position, targetPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        Timber.tag(TAG).v("onItemSwiped called with: position = [%s]", position);
        // Removal happens before notifyItemRemoved so the count RecyclerView reads afterwards
        // matches; an out-of-range position makes remove throw.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items, position);
    }

    public void setItems(@NonNull List newItems) {
        items.clear();
        items.addAll(newItems);

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(items, position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }
}
