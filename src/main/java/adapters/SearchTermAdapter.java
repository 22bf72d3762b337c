/*
 * Lists search terms as clickable text rows. Each row shows one term and stores it as a view tag.
 * Taps go to an optional OnSearchTermClickListener with the row view and its adapter position.
 * setSearchTerms refills the list and redraws every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.binding.SingleButtonBinding;
import resources.R;
import timber.log.Timber;

public class SearchTermAdapter extends RecyclerView.Adapter {

    private static final String TAG = "k";

    /**
     * The caller's list, kept by reference and cleared and refilled by setSearchTerms, so it must
     * be mutable and the caller sees those changes.
     */
    private final List searchTerms;

    @Nullable private OnSearchTermClickListener clickListener;

    class SearchTermViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        SearchTermViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.search_term_text);

            // The listener field is read at tap time, so setting or clearing it later applies to
            // rows already created. getBindingAdapterPosition can return RecyclerView.NO_POSITION
            // (-1) while data is changing, and that value is passed on as is.
            itemView.setOnClickListener(v -> {
                if (clickListener != null && v != null) {
                    clickListener.onSearchTermClick(v, getBindingAdapterPosition());
                }
            });
        }
    }

    public SearchTermAdapter(@NonNull List searchTerms) {
        this.searchTerms = searchTerms;
    }

    @Override
    public int getItemCount() {
        return searchTerms.size();
    }

    public void bindSearchTerm(SearchTermViewHolder holder, int position) {
        // Entries must be String or the cast throws.
        String value = (String) searchTerms.get(position);
        holder.textView.setText(value);
        holder.itemView.setTag(R.id.tag_search_term, value);
    }

    @Override
    @NonNull
    public SearchTermViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleButtonBinding binding = SingleButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                                                                  false
        );

        return new SearchTermViewHolder(binding.getRoot());
    }

    public void setSearchTerms(@NonNull List terms) {
        Timber.tag(TAG).d("setItems called with: searchTerms = [%s]", terms);

        this.searchTerms.clear();
        this.searchTerms.addAll(terms);

        this.notifyDataSetChanged();
    }

    public void setClickListener(@Nullable OnSearchTermClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchTermViewHolder searchHolder = (SearchTermViewHolder) holder;

        bindSearchTerm(searchHolder, position);
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnSearchTermClickListener {
        void onSearchTermClick(@NonNull View itemView, int index);
    }
}
