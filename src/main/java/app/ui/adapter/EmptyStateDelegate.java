/*
 * Shows the row for a search with no results: it matches EmptyListItem entries, inflates a single
 * text frame, and fills it with the search_no_results string formatted with the item's search
 * term. It passes its five listener arguments to ExtendedListItemBinder unchanged and attaches no
 * click listener to the row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import app.ui.ContentListView;
import de.calteto.android.R;
import de.calteto.android.domain.models.EmptyListItem;
import ui.binding.TextFrameBinding;

/**
 * The row a search that found nothing shows instead of results: it names the term searched for.
 */
public class EmptyStateDelegate extends ExtendedListItemBinder {

    public EmptyStateDelegate(final TextListener listener,
                              final ContentListView selectionHelper,
                              final RecyclerListener touchHelper,
                              final FavoriteableListener playbackController,
                              final VisibilityListener favoriteController) {
        // The listeners are only stored by the base class; this row handles no clicks itself.
        super(listener, selectionHelper, touchHelper, playbackController, favoriteController);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        final TextFrameBinding binding;

        EmptyViewHolder(final TextFrameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    protected boolean isForViewType(@NonNull final Object items, final int position) {
        // A null placeholder is not an instance of EmptyListItem, so it goes to DividerDelegate
        // instead.
        return ((List) items).get(position) instanceof EmptyListItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        return new EmptyViewHolder(TextFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Object items, final int position,
                                    @NonNull final RecyclerView.ViewHolder holder, @NonNull final List payloads) {
        // This cast holds because isForViewType admitted only an EmptyListItem at this position;
        // the term fills the placeholder of search_no_results.
        final EmptyListItem item = (EmptyListItem) ((List) items).get(position);
        ((EmptyViewHolder) holder).binding.textView.setText(
                holder.itemView.getContext().getString(R.string.search_no_results, item.getSearchTerm()));
    }
}
