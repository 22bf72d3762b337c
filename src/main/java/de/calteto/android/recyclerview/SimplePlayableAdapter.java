/*
 * Turns station lists into playable rows on top of ItemAdapter. addStations wraps each station
 * with createPlayableItem, may slip a prime teaser in at index 3, and then refreshes the view.
 * replaceWithStations starts from an empty list and addStationsForSearch appends to the current
 * one. Both can put a search header first, and both call addStations without the teaser. Every
 * public method here except addStationInPosition ends by calling notifyDataSetChanged.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PrimeTeaserItem;
import de.calteto.android.recyclerview.items.SearchHeaderItem;
import de.calteto.android.util.AppUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.DeviceUtils;

import java.util.List;

public final class SimplePlayableAdapter extends ItemAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = SimplePlayableAdapter.class.getSimpleName();

    // ------------------------------------------------------------------
    private final int padding;

    // ------------------------------------------------------------------
    public SimplePlayableAdapter(Context context, PlayableActionListener playableActionListener, OnItemClickListener onDefaultItemClickListener) {
        super(onDefaultItemClickListener);
        mPlayableActionListener = playableActionListener;
        // Keeps 8 dp as a pixel count for the given context, computed once in the constructor.
        padding = DeviceUtils.dpToPx(context, 8);
        mOnClickListener = onDefaultItemClickListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Only view types 1 and 3 report enabled, so every other row type returns false.
     */
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1 || getItemViewType(position) == 3;
    }

    // ------------------------------------------------------------------
    public void addStations(@NonNull List<StrippedStation> stationList, @NonNull StationSectionType type, String id, boolean addPrime) {

        // Stations are appended in list order; an empty list appends nothing, but the teaser check
        // below still runs.
        for (StrippedStation station : stationList) {

            addItem(createPlayableItem(station, type, id));
        }
        // All four conditions must hold. The getItem(3) check keeps repeated calls from stacking
        // teasers, because one already at index 3 blocks another. The check runs after appending,
        // so the teaser pushes the fourth station from index 3 to index 4.
        if (AppUtils.shouldShowPrimeTeasers() && addPrime && RemoteConfigManager.INSTANCE.getBoolean("prime_teaser_lists") && !(getItem(3) instanceof PrimeTeaserItem)) {

            addItemInPosition(new PrimeTeaserItem(), 3);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other public methods here, this one does not call notifyDataSetChanged.
     */
    public void addStationInPosition(int position, @NonNull StrippedStation station, @NonNull StationSectionType type) {
        addItemInPosition(createPlayableItem(station, type, null), position);

    }

    public void replaceWithStations(@NonNull List<StrippedStation> stationList, @NonNull StationSectionType type, String searchTxt, String id) {
        // Calls super.clear rather than this class's clear, so clearing alone triggers no refresh;
        // the single refresh comes after the rows are rebuilt.
        super.clear();
        if (searchTxt != null && !searchTxt.isEmpty() && getItemCount() == 0) {
            addItem(new SearchHeaderItem(searchTxt));
        }
        // Passing false means search results never get a prime teaser.
        addStations(stationList, type, id, false);
        notifyDataSetChanged();
    }

    public void addStationsForSearch(@NonNull List<StrippedStation> stationList, @NonNull StationSectionType type, String searchTxt, String id) {
        // The header is added only while the adapter is empty, so later pages appended to the same
        // search do not repeat it.
        if (searchTxt != null && !searchTxt.isEmpty() && getItemCount() == 0) {
            addItem(new SearchHeaderItem(searchTxt));
        }
        addStations(stationList, type, id, false);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

}
