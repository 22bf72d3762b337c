/*
 * Data-free row with id -1 and type code 5.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;

public class ProgressSpinnerItem implements Item {
    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
