/*
 * Callbacks for a changed search query and for a submitted one; only the change callback returns a
 * boolean.
 */
package app.ui;

public interface SearchQueryListener {
    boolean onQueryChanged(String query);

    void onQuerySubmitted(String query);
}
