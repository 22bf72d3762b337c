/*
 * Static setter that writes straight into BasePlayableSearchFragment's package-private
 * favoriteActions field, so it must stay in search.ui.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.MediaListViewModel;

public abstract class BasePlayableSearchInjector implements MembersInjector {

    public static void injectFavoriteActions(final BasePlayableSearchFragment target, MediaListViewModel value) {
        target.favoriteActions = value;
    }
}
