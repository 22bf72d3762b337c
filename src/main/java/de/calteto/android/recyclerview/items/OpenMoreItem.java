/*
 * Row that only holds a click listener, which callers fetch through getShowAllClickListener. It
 * has no record id (-1) and type code 13.
 */
package de.calteto.android.recyclerview.items;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;

public class OpenMoreItem implements Item {

    /**
     * Holds null if the caller passes null, because nothing here checks it.
     */
    private final View.OnClickListener mShowAllClickListener;

        public OpenMoreItem(View.OnClickListener showAllClickListener){
        mShowAllClickListener = showAllClickListener;
    }

    public View.OnClickListener getShowAllClickListener() {
        return mShowAllClickListener;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 13;
    }
}
