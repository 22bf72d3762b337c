/*
 * A RecyclerView adapter over one ordered list of Item objects. Each item's getItemType picks a
 * layout and holder class in onCreateViewHolder, and onBindViewHolder hands the item at that
 * position to its holder. Most list mutators change the list without telling RecyclerView, so
 * callers must send the matching notify call themselves; only addItemInPosition and clear notify
 * on their own. createPlayableItem turns a station into an item kind chosen by section type, and
 * numbers ranked entries from what the list already holds. The listeners are handed to holders
 * when they are created, so they must be set before the first holders are built.
 */
package de.calteto.android.recyclerview;

import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.BlackListedPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.ColoredCardPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedBlacklistedItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedImageCardPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.NumberedPlayableItemViewHolder;
import de.calteto.android.recyclerview.holders.PartnerIntegrationViewHolder;
import de.calteto.android.recyclerview.holders.PlayableItemWithSongInfoViewHolder;
import de.calteto.android.recyclerview.holders.ProgressSpinnerViewHolder;
import de.calteto.android.recyclerview.holders.SearchHeaderViewHolder;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.BlackListedPlayableItem;
import de.calteto.android.recyclerview.items.ColoredCardPlayableItem;
import de.calteto.android.recyclerview.items.NumberedBlackListedItem;
import de.calteto.android.recyclerview.items.NumberedCardPlayableItem;
import de.calteto.android.recyclerview.items.NumberedPlayableItem;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import timber.log.Timber;

public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> implements MediaCallbacksConsumer {
    
    private static final String TAG = "ItemAdapter";
    
    /**
     * The backing list that every position-based method reads. Because most mutators skip
     * notification, this list and what RecyclerView shows can differ until a notify call is made.
     */
    private final List<Item> mItems = new ArrayList<>();
    
    /**
     * Stays null until setPlayableActionListener or a subclass assigns it; holders receive
     * whatever value it has at the moment they are created.
     */
    protected PlayableActionListener mPlayableActionListener;
    
    protected OnItemClickListener mOnClickListener;
    
    public ItemAdapter(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    
    /**
     * Only holders created after this call see the new listener, because existing holders got
     * their reference in onCreateViewHolder.
     */
    public void setPlayableActionListener(PlayableActionListener playableActionListener) {
        mPlayableActionListener = playableActionListener;
    }
    
    //region MediaCallbacksConsumer
    @Override
    public void mediaComponentsConnected(@NonNull MediaSessionCompat.Token token) {
        // Rebinds every row once media components connect; the token itself is not used here.
        notifyDataSetChanged();
    }
    
    @Override
    public void mediaComponentsDisconnected() {
    
    }
    //endregion
    
    @Override
    public int getItemCount() {
        return mItems.size();
    }
    
    /**
     * Creates the view holder for the given item type; unknown types yield null.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        BaseViewHolder holder = null;
        View view;
        
        // The case values must match what each Item's getItemType returns. Types 1 to 4 share one
        // layout and differ only in holder class, as do 20 and 21.
        switch (viewType) {
            // region Station List Items
            case 1:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so that the layout params are resolved against it.
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_playable, parent, false);
                
                holder = new PlayableItemWithSongInfoViewHolder(mPlayableActionListener, view,
                                                                mOnClickListener);
                break;
            
            case 2:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_playable, parent, false);
                
                holder = new BlackListedPlayableItemViewHolder(mPlayableActionListener, view,
                                                                mOnClickListener);
                break;
            
            case 3:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_playable, parent, false);
                
                holder = new NumberedPlayableItemViewHolder(mPlayableActionListener, view,
                                                             mOnClickListener);
                break;
    
            case 4:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_playable, parent, false);
        
                holder = new NumberedBlacklistedItemViewHolder(mPlayableActionListener, view,
                                                              mOnClickListener);
                break;
            // endregion
    
            // loading spinner
            case 5:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_progress_dialog_playable_adapter,
                                              parent, false);
        
                // The spinner holder receives only the view and no listeners.
                holder = new ProgressSpinnerViewHolder(view);
                break;
    
            // DIFFERENT TYPE OF VIEWS
    
            case 15:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_empty, parent, false);
                holder = new EmptyItemViewHolder(view);
                break;
    
            case 16:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_partner_integration, parent, false);
                holder = new PartnerIntegrationViewHolder(view);
                break;
            
            // SEARCH LIST RESULTS VIEWS
            case 19:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_search_results_num, parent, false);
                holder = new SearchHeaderViewHolder(view);
                break;
            
            // COMPLEX STATION LIST CARDS
            case 20:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_card_playable, parent, false);
                
                holder = new ColoredCardPlayableItemViewHolder(mPlayableActionListener, view,
                                                               mOnClickListener);
                break;
            case 21:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_card_playable, parent, false);
                
                holder = new NumberedImageCardPlayableItemViewHolder(mPlayableActionListener, view,
                                                               mOnClickListener);
                break;
        }
        
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // getItem reads the same list as getItemViewType, so the holder created for this
        // position's type receives the matching item.
        holder.bindView(getItem(position), position);
    }
    
    @Override
    public int getItemViewType(int position) {
        Timber.tag(TAG).d("getItemViewType %d position %s ", mItems.size(), position);
        Item item = mItems.get(position);
        // A null entry maps to -1, which matches none of the cases in onCreateViewHolder.
        return item != null ? item.getItemType() : -1;
    }
    
    @Override
    public long getItemId(int position) {
        // An item whose id is NO_ID falls back to its position; for example, such an item at index
        // 4 reports id 4.
        long pos = mItems.get(position).getItemId();
        return pos == RecyclerView.NO_ID ? position : pos;
    }
    
    /**
     * Counts items that are an instance of either class. For example, 3 NumberedPlayableItem and 1
     * NumberedBlackListedItem give 4. Null entries count as neither, since isInstance(null) is
     * false.
     */
    public int getCount(final Class  includeClass, final Class include2Class) {
        return Linq.count(mItems, new Func1<Item, Boolean>() {
            @Override
            public Boolean call(Item item) {
                return includeClass.isInstance(item) || include2Class.isInstance(item);
            }
        });
    }
    
    /**
     * Reads the list size directly, so it ignores any subclass override of getItemCount.
     */
    public int getUnfilteredCount() {
        return mItems.size();
    }
    
    public Item getItem(int position) {
        return mItems.get(position);
    }
    
    /**
     * setItem, insertItem and addItem do not notify RecyclerView; the caller must send the
     * matching notify call after changing the list.
     */
    void setItem(int position, Item item) {
        mItems.set(position, item);
    }
    
    void insertItem(int position, Item item) {
        mItems.add(position, item);
    }
    
    void addItem(Item item) {
        mItems.add(item);
    }
    
    /**
     * Add in a position item. Useful when we need to add the station in a specific position
     * */
    void addItemInPosition(Item item, int position) {
        // Unlike insertItem, this notifies RecyclerView. position must lie in 0..size, or add
        // throws IndexOutOfBoundsException.
        mItems.add(position, item);
        notifyItemInserted(position);
    }
    
    void removeItem(int position) {
        // Positions at or past the end are ignored silently, and a removal that does happen is not
        // notified.
        if (getItemCount() > position) {
            mItems.remove(position);
        }
    }
    
    /* remove non-playable items among the last two items */
    void removeNonPlayableItems() {
        // With 5 items, end is 3 and indices 4 and 3 are checked; with 1 item, only index 0 is
        // checked; with 0 items the loop does not run. Walking backwards keeps a removal from
        // shifting the index still to be checked. Nothing is notified.
        int end = Math.max(getItemCount() - 2, 0);
        for (int i = getItemCount() - 1; i >= end; i--) {
            // instanceof also keeps any subclass of PlayableItem.
            if (!(getItem(i) instanceof PlayableItem)) {
                mItems.remove(i);
            }
        }
    }
    
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Checks if this adapter contains any items.
     * Use it to check the state of your adapter before trying to add a new item to it.
     */
    public boolean isEmpty() {
        // Goes through getItemCount, so it follows any subclass override of that method.
        return getItemCount() == 0;
    }
    
    /**
     * Card section types map straight to card items without checking whether the station is
     * playable, and they drop sectionId. Ranked sections get a display number. Every other type
     * chooses between a playable and a blacklisted item by isStationPlayable.
     */
    protected Item createPlayableItem(StrippedStation station, StationSectionType sectionType,
                                      String sectionId) {
        
        switch (sectionType) {
            case RECENT_CARD:
            case RECOMMENDED_CARD:
            case HIGHLIGHTS_CARD:
            case EDITORS_PICK_CARD:
            case LOCAL_CARD:
                return new ColoredCardPlayableItem(station);
            case TOP_100_CARD:
                return new NumberedCardPlayableItem(station);
            
            case TOP_STATIONS:
                // continue numbering after the numbered items already in the list
                int currentItemCount = getCount(NumberedPlayableItem.class, NumberedBlackListedItem.class);
    
                return getNumberedItem(station, sectionId, currentItemCount + 1);
            
            // Counts every item, numbered or not; a list of 10 items that includes a header gives
            // number 11.
            case TOP_STATIONS_FULL:
                // number relative to the full list
                return getNumberedItem(station, sectionId, getItemCount() + 1);
        }
        
        // no special section type
        if (station.isStationPlayable()) {
            return new PlayableItem(station, sectionId);
        } else {
            return new BlackListedPlayableItem(station, sectionId);
        }
    }
    
    @NonNull
    private Item getNumberedItem(StrippedStation station, String sectionId, int totalItemCount) {
        if (station.isStationPlayable()) {
            return new NumberedPlayableItem(station, totalItemCount, sectionId);
        } else {
            return new NumberedBlackListedItem(station, totalItemCount, sectionId);
        }
    }
    
    /**
     * Does nothing here; subclasses may override it, along with addEmptyItem.
     */
    public void removeEmptyItem() {
    
    }
    
    public void addEmptyItem() {
    
    }
}
