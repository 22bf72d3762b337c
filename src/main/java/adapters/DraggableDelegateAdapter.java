package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.LoadingListAdapter;
import app.ui.adapter.SongAdapterDelegate;
import app.image.SwipeActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows songs and loading rows through delegates. A swipe removes the item, while a drag is only
 * logged and leaves the order unchanged.
 */
public class DraggableDelegateAdapter extends RecyclerView.Adapter implements SwipeActionCallback.Listener {

    private final static String TAG = "o";

    private final List items = new ArrayList<>();

    private final ca.b_2 delegateManager = new ca.b_2();

    public DraggableDelegateAdapter() {
        delegateManager.b(new SongAdapterDelegate());
        delegateManager.b(new LoadingListAdapter());
    }

    @Override
    public void onItemMoved(int position, int targetPosition) {
        mn.a_2.h(TAG).a("onItemDragged called with: position = [%s] + targetPosition = [%s]", position, targetPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        mn.a_2.h(TAG).a("onItemSwiped called with: position = [%s]", position);
        // position must be a valid index. The item is removed before the notification, so the item
        // count already matches when the view reacts.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.d(items, position);
    }

    public void setItems(@NonNull List newItems) {
        items.clear();
        // The elements are copied, so later changes to the caller's list do not reach the adapter.
        items.addAll(newItems);

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegateManager.e(items, position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateManager.g(parent, viewType);
    }
}
