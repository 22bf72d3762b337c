/*
 * Station row that also carries a position number through NumberedItem and reports type code 3. Id
 * and search term handling come from PlayableItem.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.player.api.model.StrippedStation;

public final class NumberedPlayableItem extends PlayableItem implements NumberedItem {

    /**
     * Set once by either constructor and never changed afterwards.
     */
    private int mPosition;

    public NumberedPlayableItem(StrippedStation station, int position) {
        super(station);
        mPosition = position;
    }

    public NumberedPlayableItem(StrippedStation station, int position, String searchTerm) {
        super(station, searchTerm);
        mPosition = position;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
