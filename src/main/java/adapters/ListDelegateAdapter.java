/*
 * Shows a list whose rows are all built by one ChipAdapter delegate, which gets the context and
 * click listener passed to the constructor. The delegate manager picks view types, creates holders
 * and binds them from the adapter's own list, which setItems refills.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ui.sheet.ChipAdapter;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class ListDelegateAdapter extends RecyclerView.Adapter {

    private static final String TAG = "g";

    private final List items = new ArrayList<>();

    private final com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager delegateManager = new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager();

    public ListDelegateAdapter(Context context, View.OnClickListener listener) {

        delegateManager.addDelegate(new ChipAdapter(context, listener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items, position);
    }

    /**
     * A null argument just empties the list. Contents are replaced without a notify call, so the
     * displayed rows change only once the caller triggers one.
     */
    public void setItems(@Nullable List newItems) {
        Timber.tag(TAG).d("setItems with: items = [%s]", newItems);

        items.clear();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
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
