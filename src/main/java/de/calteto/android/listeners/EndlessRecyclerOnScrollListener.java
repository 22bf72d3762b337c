package de.calteto.android.listeners;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * This rather simple class listens to scroll bottom events in the recycler view
 * and requests more data that was not fetched yet.
 */
public abstract class EndlessRecyclerOnScrollListener<T> extends RecyclerView.OnScrollListener
{
    private static final String TAG = "EndlessRecyclerOnScrollListener";

    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * Starts as loading, so onLoadMore fires only after the first items arrive.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener(GridLayoutManager mGridLayoutManager)
    {
        this.mLayoutManager = mGridLayoutManager;
        // The threshold counts items, so it scales with the columns. For example, 3 spans give 5 ×
        // 3 = 15 items.
        visibleThreshold = visibleThreshold * mGridLayoutManager.getSpanCount();
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager mLinearLayoutManager)
    {
        this.mLayoutManager = mLinearLayoutManager;
    }

    public EndlessRecyclerOnScrollListener(StaggeredGridLayoutManager mStaggeredGridLayoutManager)
    {
        this.mLayoutManager = mStaggeredGridLayoutManager;
        visibleThreshold = visibleThreshold * mStaggeredGridLayoutManager.getSpanCount();
    }

    /**
     * Returns the largest position, e.g. {4, 9, 7} gives 9. An empty array gives 0.
     */
    public int getLastVisibleItem(int[] positions)
    {
        int maxSize = 0;
        for (int i = 0; i < positions.length; i++)
        {
            if (i == 0)
            {
                maxSize = positions[i];
            }
            else if (positions[i] > maxSize)
            {
                maxSize = positions[i];
            }
        }
        return maxSize;
    }

    /**
     * This happens many times a second during a scroll, so be wary of the code you place here.
     * We are given a few useful parameters to help us work out if we need to load some more data,
     * but first we check if we are waiting for the previous load to finish.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        int lastVisibleItemPosition = 0;
        final int totalItemCount = mLayoutManager.getItemCount();

        // GridLayoutManager extends LinearLayoutManager, so grids work here. A staggered grid
        // throws on its first scroll.
        if (mLayoutManager instanceof LinearLayoutManager)
        {
            lastVisibleItemPosition =
                    ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        else
        {
            throw new IllegalArgumentException(mLayoutManager.getClass().getSimpleName() + " is not supported yet!");
        }

        // A shrinking count means the list was reset. The page restarts at startingPageIndex (0),
        // so the next onLoadMore gets page 1, while the very first one gets page 2. At zero items,
        // paging waits for the refill.
        if (totalItemCount < previousTotalItemCount)
        {
            this.currentPage = startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0)
            {
                this.loading = true;
            }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading)
        {
            // Loading ends only when the count grows. A load that adds nothing keeps loading true,
            // so no further onLoadMore fires.
            if (totalItemCount > previousTotalItemCount)
            {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount)
        {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /**
     * Callback method to be invoked when more data should be loaded.
     *
     * @param currentPage     Current page in the pagination. Will be one greater than the previous time
     *                        {@link #onLoadMore(int, int)} was called.
     * @param totalItemsCount The total number of items in the layout manager when the load is requested
     */
    public abstract void onLoadMore(final int currentPage, final int totalItemsCount);
}
