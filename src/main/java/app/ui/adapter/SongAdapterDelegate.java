/*
 * Shows Song items as a two-line row of title and artist. bindSong hides either line when its
 * value is empty and tags the row with a string built from the same values. When both title and
 * artist are empty, the song's raw info fills the artist line and becomes the tag.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.models.Song;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import ui.binding.ConstraintTextPairBinding;

public class SongAdapterDelegate extends AdapterDelegate
{
    @Override
    protected boolean isForViewType( Object items, int position )
    {
        return isSong( (List) items, position );
    }

    @Override
    protected void onBindViewHolder( Object items, int position, RecyclerView.ViewHolder holder, List payloads )
    {
        bindSong( (List) items, position, holder, payloads );
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent )
    {
        ConstraintTextPairBinding binding = ConstraintTextPairBinding.inflate( LayoutInflater.from( parent.getContext() ), parent, false );
        return new SongAdapterDelegate.SongViewHolder( binding );
    }


    protected boolean isSong( List items, int position )
    {
        // Any Song matches, with no further filtering; a null item does not match.
        return items.get( position ) instanceof Song;
    }

    protected void bindSong( List items,
                             int position,
                             RecyclerView.ViewHolder viewHolder,
                             List payloads )
    {
        // The holder is cast before the item check, so a holder of another type throws
        // ClassCastException here.
        SongAdapterDelegate.SongViewHolder holder = (SongAdapterDelegate.SongViewHolder) viewHolder;
        if ( !( items.get( position ) instanceof Song ) )
        {
            return;
        }

        Song song = (Song) items.get( position );
        String tagValue;
        if ( TextUtils.isEmpty( song.getTitle() ) )
        {
            holder.titleView.setVisibility( View.GONE );
            // An empty title still gives a non-null start, so the artist can be appended below.
            tagValue = "";
        }
        else
        {
            tagValue = song.getTitle();
            holder.titleView.setText( song.getTitle() );
            holder.titleView.setVisibility( View.VISIBLE );
        }

        if ( TextUtils.isEmpty( song.getArtist() ) )
        {
            holder.artistView.setVisibility( View.GONE );
        }
        else
        {
            // Example: title "A" and artist "B" give "A%20B", tagged as "A B"; an empty title with
            // artist "B" gives "%20B", tagged as " B".
            tagValue += "%20" + song.getArtist();
            holder.artistView.setText( song.getArtist() );
            holder.artistView.setVisibility( View.VISIBLE );
        }

        // Show raw info only if passed data does not provide standard info
        if ( TextUtils.isEmpty( song.getArtist() ) && TextUtils.isEmpty( song.getTitle() ) )
        {
            // The title line is already hidden here; if raw info is null, tagValue becomes null
            // and the row keeps whatever tag it had before.
            tagValue = song.getRawInfo();
            holder.artistView.setText( song.getRawInfo() );
            holder.artistView.setVisibility( View.VISIBLE );
        }

        // Title and artist are joined with "%20", which becomes a space in the tag
        if ( null != tagValue )
        {
            // The replacement also applies to raw info, so any "%20" inside it turns into a space
            // as well.
            holder.itemView.setTag( tagValue.replace( "%20", " ") );
        }
    }

    static class SongViewHolder extends RecyclerView.ViewHolder
    {
        TextView artistView;
        TextView titleView;

        private SongViewHolder( ConstraintTextPairBinding binding )
        {
            super( binding.getRoot() );
            titleView = binding.subtitleView;
            artistView = binding.titleView;
        }
    }
}
