package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import de.calteto.android.domain.models.Playable;

import java.util.List;

import app.image.GlideUtils;
import app.resources.Dimens;
import ui.binding.LinearImageTextBinding;

/**
 * One carousel tile: the playable's image and title. The tile carries its Playable as view tag
 * and hands clicks to the listener given by the subclass, which also decides which items it
 * shows.
 */
public abstract class CarouselItemDelegate extends AdapterDelegate {

    private final Context context;
    private final View.OnClickListener clickListener;

    protected CarouselItemDelegate(final Context context, final View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    static class CarouselViewHolder extends RecyclerView.ViewHolder {

        final LinearImageTextBinding binding;

        CarouselViewHolder(final LinearImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        return new CarouselViewHolder(LinearImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Object items, final int position,
                                    @NonNull final RecyclerView.ViewHolder holder, @NonNull final List payloads) {
        final Playable playable = (Playable) ((List) items).get(position);
        final CarouselViewHolder carouselHolder = (CarouselViewHolder) holder;
        // As in the loading carousel, only the first tile is inset from the start.
        final int start = position == 0 ? context.getResources().getDimensionPixelOffset(Dimens.carouselPaddingStart) : 0;
        carouselHolder.itemView.setPadding(start, 0, 0, 0);
        carouselHolder.binding.itemText.setText(playable.getTitle());
        GlideUtils.loadString(context, playable.getIconUrl(), carouselHolder.binding.itemImage);
        carouselHolder.itemView.setTag(playable);
        carouselHolder.itemView.setOnClickListener(clickListener);
    }
}
