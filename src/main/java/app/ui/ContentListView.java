/*
 * View contract for showing items, sections, an error message or an empty state.
 */
package app.ui;

import app.listeners.TextListener;

import java.util.List;

public interface ContentListView extends TextListener {
    void showItems(List items);
    void showSections(List sections);
    void showError(String message);
    void showEmptyState();
}
