/*
 * Binds podcast rows: isForViewType takes PODCAST and PODCAST_PLAYLIST playables not shown as
 * CAROUSEL, and inflatePodcastRow builds the row with the station-only views hidden. The bind step
 * sets the title, the categories as subtitle when the constructor flag allows it, the logo through
 * Glide, the podcast as view tag and the inherited click listener. DefaultItemDelegate reuses the
 * same inflation.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ids.IdParser;
import app.image.GlideUtils;
import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import app.ui.ContentListView;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;
import ui.binding.MediaItemBinding2;

/**
 * Row for podcasts (and podcast playlists) in a list: logo, title and, when asked for, their
 * categories. Carousel podcasts go to the carousel delegate, stations to PlayableListDelegate.
 * Clicks go to the shared click listener with the podcast as view tag.
 */
public class PlayableItemDelegate extends ExtendedListItemBinder {

    /**
     * Fixed for the lifetime of the delegate, so every row it binds either may show categories or
     * never does.
     */
    private final boolean showCategories;

    public PlayableItemDelegate(final boolean showCategories,
                                final TextListener listener,
                                final ContentListView selectionHelper,
                                final RecyclerListener touchHelper,
                                final FavoriteableListener playbackController,
                                final VisibilityListener favoriteController) {
        super(listener, selectionHelper, touchHelper, playbackController, favoriteController);
        this.showCategories = showCategories;
    }

    static class PodcastViewHolder extends RecyclerView.ViewHolder {

        final MediaItemBinding2 binding;

        PodcastViewHolder(final MediaItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    protected boolean isForViewType(@NonNull final Object items, final int position) {
        final Object item = ((List) items).get(position);
        if (!(item instanceof Playable)) {
            return false;
        }
        final Playable playable = (Playable) item;
        // Example: a PODCAST_PLAYLIST in a normal list gives true; the same playable with display
        // type CAROUSEL gives false.
        return (playable.getType() == PlayableType.PODCAST || playable.getType() == PlayableType.PODCAST_PLAYLIST)
                && playable.getDisplayType() != DisplayType.CAROUSEL;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        return new PodcastViewHolder(inflatePodcastRow(parent));
    }

    /** Inflates a podcast row, also for DefaultItemDelegate. */
    static MediaItemBinding2 inflatePodcastRow(@NonNull final ViewGroup parent) {
        final MediaItemBinding2 binding = MediaItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // the layout's favourite, animation and play views belong to the station header; a podcast row has none
        for (final int id : new int[]{Strings.favoriteButton, Strings.animationView, Strings.mediaPlayPause}) {
            // These views are hidden once, at inflation; no bind step turns them back on, so
            // recycled rows stay without them.
            binding.getRoot().findViewById(id).setVisibility(View.GONE);
        }
        return binding;
    }

    @Override
    protected void onBindViewHolder(@NonNull final Object items, final int position,
                                    @NonNull final RecyclerView.ViewHolder holder, @NonNull final List payloads) {
        final Playable playable = (Playable) ((List) items).get(position);
        final MediaItemBinding2 binding = ((PodcastViewHolder) holder).binding;
        binding.titleText.setText(playable.getTitle());
        // Formatting runs even when categories are off; only the visibility check below depends on
        // showCategories.
        final String categories = IdParser.formatGenres(playable.getCategories());
        // Both branches set the visibility, because a recycled holder keeps the last row's state.
        // Example: showCategories true and no categories leaves the subtitle hidden.
        if (showCategories && !TextUtils.isEmpty(categories)) {
            binding.subtitleText.setText(categories);
            binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.subtitleText.setVisibility(View.GONE);
        }
        // The context is taken from the logo view, so the load follows the row's own context.
        GlideUtils.loadString(binding.logoImage.getContext(), playable.getIconUrl(), binding.logoImage);
        // The tag is set before the listener, so the shared click listener can read the podcast
        // from the clicked view.
        holder.itemView.setTag(playable);
        holder.itemView.setOnClickListener(clickListener);
    }
}
