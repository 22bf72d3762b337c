/*
 * Builds banner tiles on the carousel tile of CarouselItemDelegate, which binds each tile with its
 * Playable as tag and this class's click handler. The handler is built in the constructor around
 * the preference store and the optional visibility listener. On a tap it reads the autostart
 * setting, passes it to the player navigation, and reports the same value to the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.navigation.Navigation;

import java.util.List;

import app.data.PreferenceStore;
import app.image.NavBundles;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Playable;

/**
 * Tile for playables shown as a banner row (display type CAROUSEL_CENTERED_TITLE). A tap opens
 * the player for it, started as the carousel autostart setting says.
 */
public class BannerItemDelegate extends CarouselItemDelegate {

    public BannerItemDelegate(final Context context, final PreferenceStore preferences,
                              final VisibilityListener visibilityListener) {
        // The lambda captures the store, not a value, so the autostart setting is read at tap time
        // and a changed setting applies to the next tap.
        super(context, v -> onBannerClick(preferences, visibilityListener, v));
    }

    private static void onBannerClick(final PreferenceStore preferences, final VisibilityListener visibilityListener,
                                      final View v) {
        // The tag is set in CarouselItemDelegate.onBindViewHolder; a view without a Playable tag
        // ignores the tap.
        if (v.getTag() instanceof Playable) {
            final Playable playable = (Playable) v.getTag();
            final boolean autostart = preferences.getAutostartStation().carousel();
            Navigation.findNavController(v).navigate(Strings.action_to_player,
                    NavBundles.playableBundle(playable.getIdentifier(), autostart, true, false, false),
                    NavBundles.getPrimaryNavOptions());
            // The listener is optional; with null the tap only navigates.
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(autostart);
            }
        }
    }

    @Override
    protected boolean isForViewType(final Object items, final int position) {
        // The item type is checked before the display type, so rows of any other class never
        // match.
        final Object item = ((List) items).get(position);
        return item instanceof Playable && ((Playable) item).getDisplayType() == DisplayType.CAROUSEL_CENTERED_TITLE;
    }
}
