/*
 * Row with no data at all, only id -1 and type code 15.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;

public class EmptyItem implements Item {

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 15;
    }

}
