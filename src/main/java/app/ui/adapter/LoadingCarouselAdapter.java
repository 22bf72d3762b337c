/*
 * Delegate for LOADING_CAROUSEL rows that shows a shimmer placeholder. onCreateViewHolder inflates
 * the shimmer layout, and the holder records the padding the layout was inflated with. On bind,
 * the first row gets a start padding from Dimens.carouselPaddingStart and starts its shimmer,
 * while rows at other positions get their inflated padding back.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.Dimens;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.UiListItem;

import java.util.List;

import ui.binding.ShimmerLayoutBinding;

public class LoadingCarouselAdapter extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate {

    /**
     * Used only to resolve the start padding dimension for the first row.
     */
    private final Context context;

    public LoadingCarouselAdapter(final Context context) {
        super();
        this.context = context;
    }

    static class LoadingCarouselViewHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout shimmerLayout;
        final int inflatedPaddingLeft;
        final int inflatedPaddingTop;
        final int inflatedPaddingRight;
        final int inflatedPaddingBottom;

        public LoadingCarouselViewHolder(final ShimmerLayoutBinding binding) {
            super(binding.getRoot());
            this.shimmerLayout = binding.shimmerLayout;
            // The inflated padding is saved once per holder. A holder reused after sitting at
            // position 0, where its padding was overwritten, can then be restored at other
            // positions.
            this.inflatedPaddingLeft = shimmerLayout.getPaddingLeft();
            this.inflatedPaddingTop = shimmerLayout.getPaddingTop();
            this.inflatedPaddingRight = shimmerLayout.getPaddingRight();
            this.inflatedPaddingBottom = shimmerLayout.getPaddingBottom();
        }
    }

    @Override
    protected boolean isForViewType(final Object items, final int position) {
        return isLoadingCarousel((List) items, position);
    }

    @Override
    protected void onBindViewHolder(final Object items, final int position, final RecyclerView.ViewHolder holder, final List payloads) {
        bindLoadingCarousel((List) items, position, holder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final ShimmerLayoutBinding shimmerBinding = ShimmerLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LoadingCarouselViewHolder(shimmerBinding);
    }

    /**
     * Every item in data must be a UiListItem; any other type would fail the cast.
     */
    protected boolean isLoadingCarousel(final List data, final int position) {
        return ((UiListItem) data.get(position)).getDisplayType() == DisplayType.LOADING_CAROUSEL;
    }

    protected void bindLoadingCarousel(final List data,
                                       final int position,
                                       final RecyclerView.ViewHolder holder,
                                       final List payloads) {
        final LoadingCarouselViewHolder carouselHolder = (LoadingCarouselViewHolder) holder;

        // At position 0, top, right and bottom padding become 0 and only the left uses the
        // dimension; the shimmer is started only in this branch. The data and payloads arguments
        // are not read.
        if (position == 0) {
            carouselHolder.shimmerLayout.setPadding(context.getResources().getDimensionPixelOffset(Dimens.carouselPaddingStart), 0, 0, 0);
            carouselHolder.shimmerLayout.startShimmer();
        } else {
            carouselHolder.shimmerLayout.setPadding(carouselHolder.inflatedPaddingLeft, carouselHolder.inflatedPaddingTop,
                    carouselHolder.inflatedPaddingRight, carouselHolder.inflatedPaddingBottom);
        }
    }
}
