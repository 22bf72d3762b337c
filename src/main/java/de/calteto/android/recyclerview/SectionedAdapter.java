/*
 * Adds isEnabled, which treats only view types 1, 3, 6 and 7 as enabled.
 */
package de.calteto.android.recyclerview;

import de.calteto.android.recyclerview.interfaces.OnItemClickListener;

public abstract class SectionedAdapter extends ItemAdapter {
    
    public SectionedAdapter(OnItemClickListener onClickListener) {
        super(onClickListener);
    }
    
    public boolean isEnabled(int position) {
        // only these view types are enabled
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 3:
            case 6:
            case 7:
                return true;
        }
        return false;
    }
}
