/*
 * Binds station playables shown as a plain list, a numbered list or with no display type into rows
 * inflated from PlayerItemBinding. onBindViewHolder hands off to bindItem, which runs bindPlayable
 * for text, icon, click and favorite state, then bindPlayableExtras for selection state, then
 * bindPosition for the menu button. One click listener, created in the constructor, serves every
 * row and finds its Playable through the row tag that bindPlayable sets. Each view holder owns a
 * favorite handler that reads the row's tag when a favorite action fires.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Favoriteable;
import de.calteto.android.domain.models.Playable;

import app.resources.Strings;

import app.listeners.FavoriteButtonListener;
import app.listeners.FavoriteItemAction;
import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;

import app.data.PreferenceStore;

import app.image.GlideUtils;
import app.image.NavBundles;

import app.ui.ContentListView;

import app.ids.IdParser;

import java.util.List;

import ui.binding.PlayerItemBinding;

/**
 * Delegate class that provides implementation for station {@link Playable}s of {@link DisplayType} {@code LIST},
 * {@code NUMBERED_LIST} or without a display type.
 */
public class PlayableListDelegate extends ExtendedListItemBinder
{
    public PlayableListDelegate( PreferenceStore preferences,
                                 TextListener textListener,
                                 ContentListView container,
                                 RecyclerListener recyclerListener,
                                 FavoriteableListener favoriteableListener,
                                 VisibilityListener visibilityListener )
    {
        super( textListener, container, recyclerListener, favoriteableListener, visibilityListener );

        // Assigned after super() and before any bind, because bindPlayable attaches this same
        // listener to every row.
        clickListener = v -> onItemClick( preferences, v );
    }

    /**
     * Reports the list autostart setting to the visibility listener and navigates to the player
     * for the clicked playable.
     */
    private void onItemClick( final PreferenceStore preferences, View v )
    {
        if ( v.getTag() instanceof Playable )
        {
            final Playable playable = (Playable) v.getTag();
            // Uses the list variant of the autostart preference, not the carousel one.
            final boolean list = preferences.getAutostartStation().list();
            if ( null != favoriteController )
            {
                // favoriteController is an inherited field; it is told the autostart value before
                // navigation starts, and skipped when null.
                favoriteController.onVisibilityChanged( list );
            }

            // The last flag carries the playable's prime-only status into the player bundle.
            Navigation.findNavController( v ).navigate( Strings.action_to_player, NavBundles.playableBundle( playable.getIdentifier(), list,
                                                                                   true, false, playable.isPrimeOnly() ), NavBundles.getPrimaryNavOptions() );
        }
    }

    private void bindPlayable( Playable playable, PlayableViewHolder holder )
    {
        final String title = playable.getTitle();
        // A null title is replaced with an empty string, so precomputed text always gets non-null
        // input, laid out with the view's current metrics.
        holder.titleView.setTextFuture( PrecomputedTextCompat.getTextFuture( null == title ? "" : title,
                holder.titleView.getTextMetricsParamsCompat(), null ) );

        // The subtitle combines country and genres into one line.
        final String subtitle = IdParser.formatCountryAndGenres( playable.getCountry(), playable.getGenres() );
        holder.subtitleView.setTextFuture( PrecomputedTextCompat.getTextFuture(
            subtitle, holder.subtitleView.getTextMetricsParamsCompat(), null ) );

        final String info = playable.getPlayableInfo();
        // Info text and the equalizer share one visibility, so a recycled row never keeps the
        // previous item's info or equalizer.
        if ( !TextUtils.isEmpty( info ) )
        {
            holder.infoView.setTextFuture( PrecomputedTextCompat.getTextFuture( info, holder.infoView.getTextMetricsParamsCompat(), null ) );
            holder.infoView.setVisibility( View.VISIBLE );
            holder.equalizerView.setVisibility( View.VISIBLE );
        }
        else
        {
            holder.infoView.setVisibility( View.GONE );
            holder.equalizerView.setVisibility( View.GONE );
        }

        // The tag must be set on every bind: onItemClick and the holder's favorite handler both
        // read the item from this tag.
        holder.itemView.setTag( playable );
        holder.itemView.setOnClickListener( clickListener );
        holder.favoriteButton.setSelected( playable.isFavorite(), false, true );
        // The favorite button is tagged with the playable's id, not the playable itself.
        holder.favoriteButton.setTag( playable.getId() );
        // The handler was created once in the holder's constructor and is re-attached on each
        // bind.
        holder.favoriteButton.setInteractionListener( PlayableViewHolder.getFavoriteHandler( holder ) );

        GlideUtils.loadString( holder.iconView.getContext(), playable.getIconUrl(), holder.iconView );
    }

    /**
     * With no payloads this is a full bind and selection mode is left, as for any non-playing payload. A playing
     * payload binds selection state and hides the favorite button, and any other payload leaves
     * selection mode and shows it again.
     */
    private void bindPlayableExtras( List payloads, Playable playable, PlayableViewHolder holder )
    {
        if ( payloads.isEmpty() )
        {
            bindSelectionMode( holder, holder.checkBox );
            return;
        }

        // Several queued payloads are merged into one ListItemPayload before their flags are read.
        BaseListItemBinder.ListItemPayload payload = BaseListItemBinder.ListItemPayload.fromPayloads( payloads );
        if ( payload.isPlaying() )
        {
            // bindSelection is inherited; it receives the expanded flag and the set of selected
            // ids along with the selection, checkbox and container views.
            bindSelection( playable, holder, payload.isExpanded(), payload.getSelectedIds(),
                    holder.selectionView, holder.checkBox, holder.containerView );

            // Hide the favorite button
            holder.favoriteButton.setVisibility( View.GONE );
        }
        else
        {
            bindSelectionMode( holder, holder.checkBox );
        }
    }

    @Override
    protected boolean isForViewType( Object items,  int position )
    {
        return isPlayableStation( (List) items , position );
    }

    @Override
    protected void onBindViewHolder( Object items,  int position, RecyclerView.ViewHolder holder, List payloads )
    {
        bindItem( (List) items , position, holder,  payloads );
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent )
    {
        PlayerItemBinding itemBinding = PlayerItemBinding.inflate( LayoutInflater.from( parent.getContext() ), parent, false );
        // The inherited playbackController is passed as the FavoriteableListener that favorite
        // actions in this row report to.
        return new PlayableListDelegate.PlayableViewHolder( itemBinding, playbackController );
    }

    protected boolean isPlayableStation( List items, int position )
    {

        // position must be in range, or get() throws IndexOutOfBoundsException.
        if ( items.get( position ) instanceof Playable )
        {
            final Playable playable = (Playable) items.get( position );
            // A missing display type counts as a list, so stations with no display type are bound
            // here.
            return null != playable && PlayableType.STATION == playable.getType()
                    && ( null == playable.getDisplayType()
                    || DisplayType.LIST == playable.getDisplayType()
                    || DisplayType.NUMBERED_LIST == playable.getDisplayType() );
        }
        return false;
    }

    protected void bindItem( List items,
                                   int position,
                                   RecyclerView.ViewHolder holder,
                                   List payloads )
    {
        // Only an empty list and a negative position are checked; rows whose holder is not a
        // PlayableViewHolder are left untouched.
        if ( !( items.isEmpty() || position < 0 ) && holder instanceof PlayableViewHolder )
        {

            // Relies on isForViewType having matched this position; any other item type would
            // throw ClassCastException.
            final Playable playable = (Playable) items.get( position );
            if ( playable == null )
            {
                return;
            }

            final PlayableViewHolder manuallyAcquiredHolder = (PlayableViewHolder) holder;

            bindPlayable( playable, manuallyAcquiredHolder );
            // Runs after bindPlayable and is the only step here that sets the favorite button's
            // visibility.
            bindPlayableExtras( payloads, playable, manuallyAcquiredHolder );
            // bindPosition is inherited and receives the menu button and the adapter position.
            bindPosition( playable, manuallyAcquiredHolder.menuButton, position );
        }
    }

    /**
     * Returns a row to normal mode: checkbox hidden through the base class, selection icon gone,
     * favorite button shown. Used for full binds and non-playing payloads.
     */
    protected void bindSelectionMode( PlayableViewHolder holder, CheckBox checkBox )
    {
        super.hideCheckBox( holder, checkBox );

        holder.selectionView.setVisibility( View.GONE );

        holder.favoriteButton.setVisibility( View.VISIBLE );
    }

    static class PlayableViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatTextView infoView;
        AppCompatTextView titleView;
        AppCompatTextView subtitleView;
        AppCompatTextView menuButton;
        ImageView iconView;
        FavoriteButton favoriteButton;
        ViewGroup containerView;

        View selectionView;
        CheckBox checkBox;

        EqualizerView equalizerView;
        /**
         * The supplier is evaluated at action time, so the handler acts on whatever item the
         * recycled row is tagged with now, not the one bound first.
         */
        private final FavoriteButtonListener favoriteHandler;

        PlayableViewHolder( PlayerItemBinding itemBinding, FavoriteableListener favoriteableListener )
        {
            super( itemBinding.getRoot() );

            iconView = itemBinding.imageView1;
            titleView = itemBinding.durationView;
            subtitleView = itemBinding.nameView;
            infoView = itemBinding.timeView;
            menuButton = itemBinding.titleView;
            checkBox = itemBinding.checkBox;
            selectionView = itemBinding.imageView2;
            favoriteButton = itemBinding.favoriteButton;
            containerView = itemBinding.container;
            equalizerView = itemBinding.equalizerView;

            this.favoriteHandler = new FavoriteItemAction( favoriteableListener, () -> getFavoriteable( itemBinding ) );
        }

        static FavoriteButtonListener getFavoriteHandler( PlayableViewHolder holder )
        {
            return holder.favoriteHandler;
        }

        private static Favoriteable getFavoriteable( PlayerItemBinding itemBinding )
        {
            // Returns null when the root has no tag; the cast assumes the root's tag is a
            // Favoriteable.
            return (Favoriteable) itemBinding.getRoot().getTag();
        }
    }
}
