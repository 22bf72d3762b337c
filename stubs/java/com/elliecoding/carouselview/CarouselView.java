// Stand-in for the CarouselView library (com.elliecoding:carouselview), which no registry serves:
// a pager of `size` pages inflated from one layout resource, each bound by the listener, that
// turns itself to the next page every delay while auto play is on. Called members only.
package com.elliecoding.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elliecoding.carouselview.enums.IndicatorAnimationType;

public class CarouselView extends FrameLayout {

    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::turnPage;
    private int size;
    private int resource;
    private long autoPlayDelayMillis = 3500L;
    private boolean autoPlay;
    private CarouselViewListener listener;
    private IndicatorAnimationType indicatorAnimationType = IndicatorAnimationType.SLIDE;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    public void setIndicatorAnimationType(IndicatorAnimationType type) {
        // Only stored: this stub draws no page indicator, so the type changes nothing, unlike the
        // library, which animates its indicator with it.
        this.indicatorAnimationType = type;
    }

    public void setAutoPlayDelayMillis(long delayMillis) {
        this.autoPlayDelayMillis = delayMillis;
        schedule();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    /**
     * Builds the pages anew from size, resource and listener, keeping the current page.
     */
    public void show() {
        int current = pager.getCurrentItem();
        pager.setAdapter(new PageAdapter());
        if (current < size) {
            pager.setCurrentItem(current, false);
        }
        schedule();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    private void schedule() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && size > 1) {
            handler.postDelayed(turnPage, autoPlayDelayMillis);
        }
    }

    private void turnPage() {
        if (size > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % size, true);
        }
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (listener != null) {
                listener.onBindView(holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}
