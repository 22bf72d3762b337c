package app.ui;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

/**
 * Combines the search query listener and the editor action listener.
 */
public interface SearchListener extends SearchView.OnQueryTextListener,
        TextView.OnEditorActionListener {
}
