/*
 * Handles station playables whose display type is carousel, inside a list adapter built from
 * delegates. isForViewType claims a position only when it holds such a Playable. The click handler
 * given to the base class reads the Playable from the clicked view's tag and navigates to the
 * player. It then tells the visibility listener the carousel autostart setting, which also goes
 * into the navigation bundle.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.navigation.Navigation;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;

import app.resources.Strings;

import app.data.PreferenceStore;

import app.listeners.VisibilityListener;

import app.image.NavBundles;

import java.util.List;

/**
 * Delegate class that provides implementation for station {@link Playable}s of {@link DisplayType#CAROUSEL}.
 */
public class CarouselPlayableDelegate extends CarouselItemDelegate
{

    public CarouselPlayableDelegate( final Context context,
                                     final PreferenceStore preferences,
                                     final VisibilityListener visibilityListener )
    {
        // A static method is used because arguments to super() cannot refer to instance members,
        // so the lambda captures the constructor arguments directly.
        super( context, v -> onCarouselClick( preferences, visibilityListener, v ) );
    }

    private static void onCarouselClick( final PreferenceStore preferences,
                                         final VisibilityListener visibilityListener,
                                         final View v )
    {
        // Clicks on views whose tag is not a Playable do nothing.
        if ( v.getTag() instanceof Playable )
        {
            final Playable playable = (Playable) v.getTag();
            final boolean list = preferences.getAutostartStation().carousel();
            Navigation.findNavController( v ).navigate( Strings.action_to_player, NavBundles.playableBundle( playable.getIdentifier(), list, true, false, false ),
                             NavBundles.getPrimaryNavOptions() );
            if ( null != visibilityListener )
            {
                // Runs after navigation, and only when a listener was supplied.
                visibilityListener.onVisibilityChanged( list );
            }
        }
    }

    @Override
    protected boolean isForViewType( Object items, int position )
    {
        // items is cast to a raw List, so anything else passed here throws ClassCastException.
        return isCarouselStation( (List) items , position );
    }

    protected boolean isCarouselStation( List items,
                                         int position )
    {

        // position must be in range, or get() throws IndexOutOfBoundsException.
        if ( items.get( position ) instanceof Playable )
        {
            final Playable playable = (Playable) items.get( position );
            return null != playable && PlayableType.STATION == playable.getType()
                    && DisplayType.CAROUSEL == playable.getDisplayType();
        }

        return false;
    }
}
