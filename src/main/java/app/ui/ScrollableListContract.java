/*
 * A main screen view that can also be told to scroll its list back to the top.
 */
package app.ui;

public interface ScrollableListContract extends MainScreenView {

    void scrollToTop();
}
