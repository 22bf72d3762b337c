/*
 * Station row that differs from PlayableItem only in its type code, 2. It takes station, search
 * term and id handling from the parent.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.player.api.model.StrippedStation;

public class BlackListedPlayableItem extends PlayableItem {

    private static final String TAG = BlackListedPlayableItem.class.getSimpleName();

    public BlackListedPlayableItem(StrippedStation station, String searchTerm) {
        super(station, searchTerm);
    }

    public BlackListedPlayableItem(StrippedStation station) {
        super(station);
    }

    /**
     * Passes straight to the parent, so the id is still the station's id.
     */
    @Override
    public long getItemId() {
        return super.getItemId();
    }

    @Override
    public StrippedStation getStation() {
        return super.getStation();
    }

    @Override
    public int getItemType() {
        return 2;
    }

}
