/*
 * Lists the podcast episodes of one section. replaceWith empties the list and refills it,
 * addStations appends to it, and both wrap each PodcastUrl in a PlayableEpisodeItem tagged with
 * the section id and then rebind every row. View type 6 gets an episode holder; type 15 and any
 * unknown type get an empty-row holder, so onCreateViewHolder always returns a holder.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.PlayableEpisodeItemViewHolder;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;

import timber.log.Timber;

public final class PodcastEpisodeAdapter extends SectionedAdapter {
    
    private static final String TAG = "PodcastEpisodeAdapter";
    
    private MediaControllerCompat mMediaController;
    
    public PodcastEpisodeAdapter(Context context,
                                 PlayableActionListener listener,
                                 OnItemClickListener onClickListener,
                                 MediaControllerCompat controller) {
        super(onClickListener);
        
        // Assigned directly because the superclass constructor takes only the click listener; it
        // is set here so that every holder created afterwards receives it.
        mPlayableActionListener = listener;
        mMediaController = controller;
    }
    
    public void replaceWith(PodcastEpisodeSection episodeSection) {
        // clear already notifies once while the list is empty; a second full notify follows after
        // the refill.
        clear();
        for (PodcastUrl episodeUrl : episodeSection.getPodcastEpisodes()) {
            addItem(new PlayableEpisodeItem(episodeSection.getId(), episodeUrl));
        }
        notifyDataSetChanged();
    }
    
    /**
     * Appends without clearing, so calling this twice with the same section adds every episode
     * twice. The full notify rebinds the existing rows as well as the new ones.
     */
    public void addStations(PodcastEpisodeSection episodeSection) {
        for (PodcastUrl episodeUrl : episodeSection.getPodcastEpisodes()) {
            addItem(new PlayableEpisodeItem(episodeSection.getId(), episodeUrl));
        }
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindView(getItem(position), position);
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        BaseViewHolder holder = null;
        View listItem;
        
        switch (viewType) {
            
            // playable episode
            case 6:
                listItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable_podcast, parent, false);
                
                // The episode holder receives only the action listener, not the click listener.
                holder = new PlayableEpisodeItemViewHolder(mPlayableActionListener, listItem);
                break;
            
            // empty item
            case 15:
                listItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_empty, parent, false);
                holder = new EmptyItemViewHolder(listItem);
                break;
            
            // Unknown view types are logged and shown as an empty row instead of returning null.
            default:
                listItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_empty, parent, false);
                Timber.tag(TAG).e("onCreateViewHolder UNKNOWN ITEM TYPE");
                holder = new EmptyItemViewHolder(listItem);
                break;
        }
        
        return holder;
    }
}
