/*
 * Maps a single ItemTouchHelper direction flag to its name, so swipe and drag logs show a word
 * instead of a bit value.
 */
package app.image;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Names of the ItemTouchHelper direction flags, for log lines.
 */
public final class SwipeDirections {

    private SwipeDirections() {
    }

    public static String directionName(int direction) {
        switch (direction) {
            case ItemTouchHelper.UP:
                return "UP";
            case ItemTouchHelper.DOWN:
                return "DOWN";
            case ItemTouchHelper.LEFT:
                return "LEFT";
            case ItemTouchHelper.RIGHT:
                return "RIGHT";
            case ItemTouchHelper.START:
                return "START";
            case ItemTouchHelper.END:
                return "END";
            default:
                // A combined mask such as UP | DOWN matches no single case and is printed as its
                // decimal value, like any other unknown flag.
                return String.valueOf(direction);
        }
    }
}
