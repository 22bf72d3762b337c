/*
 * Binds podcast rows on the row layout shared with PlayableItemDelegate, whose station views are
 * already hidden when inflated. It accepts the same items as PlayableItemDelegate: PODCAST or
 * PODCAST_PLAYLIST playables not shown as CAROUSEL. Which of the two binds a row depends on how
 * the adapter registers them. The bound row shows the title, or the item's id when that is empty,
 * and takes the detail-opening click listener set in the constructor.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.image.NavBundles;
import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import app.ui.ContentListView;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;
import ui.binding.MediaItemBinding2;

/**
 * Plain row for podcasts in a list, and for list items no other delegate takes (as fallback): the
 * item's title, or its id when it has none. A click on a podcast opens its detail.
 */
public class DefaultItemDelegate extends ExtendedListItemBinder {

    public DefaultItemDelegate(final TextListener listener,
                               final ContentListView selectionHelper,
                               final RecyclerListener touchHelper,
                               final FavoriteableListener playbackController,
                               final VisibilityListener favoriteController) {
        super(listener, selectionHelper, touchHelper, playbackController, favoriteController);
        // Replaces the inherited clickListener field; onBindViewHolder attaches this field to
        // every row, so each row opens the podcast detail.
        clickListener = DefaultItemDelegate::openPodcast;
    }

    private static void openPodcast(final View v) {
        // The tag is set in onBindViewHolder; any other tag, such as an Episode, opens nothing.
        if (v.getTag() instanceof Playable) {
            // The second flag is the autostart flag, as in the banner's player call; here it is
            // false, so opening the detail never starts playback.
            Navigation.findNavController(v).navigate(Strings.podcastDetailDestination,
                    NavBundles.playableBundle(((Playable) v.getTag()).getIdentifier(), false, true, false, false),
                    NavBundles.getPrimaryNavOptions());
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        final MediaItemBinding2 binding;

        DefaultViewHolder(final MediaItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    protected boolean isForViewType(@NonNull final Object items, final int position) {
        // Carousel podcasts and stations belong to their own delegates.
        final Object item = ((List) items).get(position);
        // Example: a PODCAST with display type CAROUSEL gives false, and so does a STATION of any
        // display type.
        return item instanceof Playable && ((Playable) item).getDisplayType() != DisplayType.CAROUSEL
                && (((Playable) item).getType() == PlayableType.PODCAST
                    || ((Playable) item).getType() == PlayableType.PODCAST_PLAYLIST);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        return new DefaultViewHolder(PlayableItemDelegate.inflatePodcastRow(parent));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Object items, final int position,
                                    @NonNull final RecyclerView.ViewHolder holder, @NonNull final List payloads) {
        // Only Playable and Episode provide a title; for any other UiListItem the title stays
        // null.
        final UiListItem item = (UiListItem) ((List) items).get(position);
        final MediaItemBinding2 binding = ((DefaultViewHolder) holder).binding;
        String title = null;
        if (item instanceof Playable) {
            title = ((Playable) item).getTitle();
        } else if (item instanceof Episode) {
            title = ((Episode) item).getTitle();
        }
        // Example: a playable whose title is empty or null shows its getId() value instead.
        binding.titleText.setText(TextUtils.isEmpty(title) ? item.getId() : title);
        // The subtitle is hidden on every bind, so this row never shows categories.
        binding.subtitleText.setVisibility(View.GONE);
        // The tag has to be set before the click can happen, because openPodcast reads the item
        // from it.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(clickListener);
    }
}
