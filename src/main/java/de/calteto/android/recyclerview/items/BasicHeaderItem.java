/*
 * Immutable list row that carries a header string, reports no record id (-1) and reports a fixed
 * type code of 8.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;

public class BasicHeaderItem implements Item {

    private final String mHeader;

    public BasicHeaderItem(String header) {
        mHeader = header;
    }

    public String getHeader() {
        return mHeader;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 8;
    }

}
