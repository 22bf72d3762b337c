/*
 * Lets a screen be given the SearchQueryListener that should receive its query events.
 */
package app.ui;

public interface SearchResultsReceiver {
    void setSearchListener(SearchQueryListener listener);
}
