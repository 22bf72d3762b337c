/*
 * Immutable row that carries a message and a transparency flag, with no record id (-1) and type
 * code 9.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;

public class NoElementsItem implements Item {

    private final String mMessage;
    private final boolean mTransparent;

    public NoElementsItem(String message, boolean transparent) {
        mMessage = message;
        mTransparent = transparent;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Returns the flag exactly as it was passed in, since nothing here changes it later.
     */
    public boolean isTransparent() {
        return mTransparent;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
