package search.ui;

import app.viewmodel.MediaListViewModel;

public abstract class BasePlayableSearchInjector implements rd.a_2 {

    public static void injectFavoriteActions(final BasePlayableSearchFragment target, MediaListViewModel value) {
        target.favoriteActions = value;
    }
}
