/*
 * A RecyclerView adapter that keeps a plain list of items and hands view-type lookup, view
 * creation and binding to an AdapterDelegatesManager. The manager holds a language-tag delegate
 * and a category-tag delegate that share one VisibilityListener. Each bind passes the adapter's
 * fixed PlayableType as the only payload, so delegates can draw the same item differently per
 * type. setItems replaces the whole list and redraws every row.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.listeners.VisibilityListener;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import de.calteto.android.domain.consts.PlayableType;

import java.util.ArrayList;
import java.util.List;

import tagadapter.CategoryTagAdapter;
import tagadapter.LanguageTagAdapter;

/**
 * Adapter whose items are bound together with its {@link PlayableType} as payload.
 */
public class PlayableListAdapter extends RecyclerView.Adapter {

    private final PlayableType playableType;
    private final AdapterDelegatesManager delegateManager;
    private final List items = new ArrayList<>();

    public PlayableListAdapter(
            @NonNull PlayableType playableType,
            @NonNull VisibilityListener listener
    ) {
        this.playableType = playableType;
        this.delegateManager = new AdapterDelegatesManager();
        LanguageTagAdapter languageTagAdapter = new LanguageTagAdapter(listener);
        CategoryTagAdapter categoryTagAdapter = new CategoryTagAdapter(listener);

        delegateManager.addDelegate(languageTagAdapter);
        delegateManager.addDelegate(categoryTagAdapter);
        // The language delegate is also the fallback, so items that neither delegate claims still
        // get a view type and a binding.
        delegateManager.setFallbackDelegate(languageTagAdapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Built anew on every bind and holding only the PlayableType.
        final List payloads = new ArrayList<>();
        payloads.add(this.playableType);
        delegateManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Nullable
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }


    /**
     * Copies the given items into the adapter's own list, so later changes to newItems do not
     * reach the adapter until setItems is called again.
     */
    public void setItems(@NonNull List newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

}
