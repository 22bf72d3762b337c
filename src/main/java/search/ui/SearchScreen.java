package search.ui;

/**
 * Marks the fragments that show search results; they use the search layouts and loading sizes.
 */
public interface SearchScreen {
}
