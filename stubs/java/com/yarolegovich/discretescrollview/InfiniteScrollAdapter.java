/*
 * Stand-in for com.yarolegovich:discrete-scrollview (InfiniteScrollAdapter), which no registry
 * serves. Only the members the app calls: wraps an adapter so that its items repeat without end,
 * and maps between wrapper positions and the wrapped adapter's ("real") positions.
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView scrollView;

    @SuppressWarnings("unchecked")
    private InfiniteScrollAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                if (scrollView != null && scrollView.getCurrentItem() == RecyclerView.NO_POSITION) {
                    scrollToStart();
                }
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof DiscreteScrollView) {
            scrollView = (DiscreteScrollView) recyclerView;
            scrollToStart();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        scrollView = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        wrapped.onBindViewHolder(holder, getRealPosition(position), payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = getRealItemCount();
        return count == 0 ? RecyclerView.NO_POSITION : position % count;
    }

    public int getRealCurrentPosition() {
        return scrollView == null ? RecyclerView.NO_POSITION : getRealPosition(scrollView.getCurrentItem());
    }

    /** The wrapper position of the real position that lies nearest to the current item. */
    public int getClosestPosition(int realPosition) {
        int count = getRealItemCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int current = scrollView == null || scrollView.getCurrentItem() == RecyclerView.NO_POSITION
                ? startPosition() : scrollView.getCurrentItem();
        int base = current - getRealPosition(current);
        int candidate = base + realPosition;
        if (candidate - current > count / 2) {
            candidate -= count;
        } else if (current - candidate > count / 2) {
            candidate += count;
        }
        return candidate;
    }

    private int startPosition() {
        int count = getRealItemCount();
        return count == 0 ? 0 : CENTER - CENTER % count;
    }

    private void scrollToStart() {
        if (scrollView != null && getRealItemCount() > 0) {
            scrollView.scrollToPosition(startPosition());
        }
    }
}
