package ui.scroll;

import android.view.View;

import ui.offset.OffsetCalculator;

/**
 * Base class for calculators that compute the scroll offset of one specific kind of view.
 */
public abstract class ScrollOffsetCalculator implements OffsetCalculator {
    /**
     * Use this method to calculate the scroll offset of the given view.
     *
     * @param view the view to collect the data from
     *
     * @return the computed offset value
     */
    public abstract int computeOffset( Object view, boolean fromTop);

    @Override
    public int getOffset( View view, boolean fromTop) {
        // Passes the View through as Object and each subclass casts it, so check supports first or
        // a ClassCastException follows.
        return computeOffset(view, fromTop);
    }
}
