/*
 * Carousel delegate for podcasts and podcast playlists shown as CAROUSEL. It passes
 * CarouselItemDelegate a click listener that opens the podcast detail screen for the Playable
 * stored in the clicked view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;

import app.image.NavBundles;
import app.listeners.VisibilityListener;
import app.resources.Strings;

import java.util.List;

public class PodcastCarouselAdapter extends CarouselItemDelegate {

    public PodcastCarouselAdapter(final Context context, final VisibilityListener favoriteController) {
        super(context, v -> PodcastCarouselAdapter.navigateToPlayable(favoriteController, v));
    }

    /**
     * Views whose tag is not a Playable are ignored. Navigation uses the playable's identifier
     * with fixed flags and the primary nav options. Afterwards, if present, favoriteController is
     * told the visibility changed to false.
     */
    private static void navigateToPlayable(final VisibilityListener favoriteController, final View v) {
        if (v.getTag() instanceof Playable) {
            final Playable podcast = (Playable) v.getTag();
            androidx.navigation.Navigation.findNavController(v).navigate(
                    Strings.podcastDetailDestination,
                    NavBundles.playableBundle(
                            podcast.getIdentifier(), false, true,
                            false, false),
                    NavBundles.getPrimaryNavOptions());
            if (favoriteController != null) {
                favoriteController.onVisibilityChanged(false);
            }
        }
    }

    @Override
    protected boolean isForViewType(final Object items, final int position) {
        return isPodcastCarousel((List) items, position);
    }

    /**
     * Items that are not Playable, null included, give false. A Playable matches only when its
     * type is PODCAST or PODCAST_PLAYLIST and its display type is CAROUSEL.
     */
    protected boolean isPodcastCarousel(final List data, final int position) {
        boolean show = false;
        if (data.get(position) instanceof Playable) {
            final Playable playable = (Playable) data.get(position);
            if (playable != null
                    && (playable.getType() == PlayableType.PODCAST
                    || playable.getType() == PlayableType.PODCAST_PLAYLIST)
                    && playable.getDisplayType() == DisplayType.CAROUSEL) {
                show = true;
            }
        }
        return show;
    }
}
