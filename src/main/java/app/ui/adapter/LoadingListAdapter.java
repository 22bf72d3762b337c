/*
 * Delegate for LOADING_LIST rows: it inflates a shimmer loading layout for each holder and starts
 * the shimmer on every bind.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.UiListItem;

import java.util.List;

import ui.binding.ShimmerLoadingBinding;

public class LoadingListAdapter extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate {

    static class LoadingListViewHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout shimmerLayout;

        private LoadingListViewHolder(final ShimmerLoadingBinding binding) {
            super(binding.getRoot());
            this.shimmerLayout = binding.shimmerLayout;
        }
    }

    @Override
    protected boolean isForViewType(final Object data, final int position) {
        return isLoadingList((List) data, position);
    }

    @Override
    protected void onBindViewHolder(final Object items, final int position, final RecyclerView.ViewHolder holder, final List payloads) {
        bindLoadingList((List) items, position, holder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final ShimmerLoadingBinding shimmerBinding = ShimmerLoadingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LoadingListViewHolder(shimmerBinding);
    }

    /**
     * The item at position must be a UiListItem; the row matches only when its display type is
     * LOADING_LIST.
     */
    protected boolean isLoadingList(final List items, final int position) {
        return ((UiListItem) items.get(position)).getDisplayType() == DisplayType.LOADING_LIST;
    }

    protected void bindLoadingList(final List items,
                                   final int position,
                                   final RecyclerView.ViewHolder holder,
                                   final List payloads) {
        // The holder must be one this delegate created, or the cast fails. items, position and
        // payloads do not affect the result, so every loading row is bound the same way.
        final LoadingListViewHolder loadingListHolder = (LoadingListViewHolder) holder;
        loadingListHolder.shimmerLayout.startShimmer();
    }
}
