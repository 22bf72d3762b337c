package ui.offset;

import android.view.View;

/**
 * Computes how far a scrolling view has moved from its top or bottom.
 */
public interface OffsetCalculator {

    /**
     * Whether this calculator can measure the given view.
     */
    boolean supports(View view);

    int getOffset(View view, boolean fromTop);
}
