/*
 * Row that carries a section header and a show-all flag, with id -1 and type code 14.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;

public class SectionTitleNoLineItem implements Item {

    private final String mHeader;
    private boolean displayShowAll = true;

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException. The
     * field's default of true is always overwritten here.
     */
    public  SectionTitleNoLineItem(String header, Boolean bool){
        mHeader = header;
        displayShowAll = bool;
    }

    public String getHeader() {
        return mHeader;
    }

    public boolean isDisplayShowAll(){
        return displayShowAll;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 14;
    }

}
