package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.ListBundles;
import app.player.ModuleListBuilder;
import app.tracking.Screen;
import de.calteto.android.appbase.ui.fragment.ContentScreenFragment;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.screen.Module;
import search.ui.SearchTermsFragment.SearchTermsType;

/**
 * The search page before a search: the user's recent search terms and the popular ones of the
 * remote configuration. A tapped term is searched in the page's search field.
 */
public final class SearchScreenFragment extends ContentScreenFragment {

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recent terms follow the search history; the popular ones are read once.
        final ModuleListBuilder builder = createModuleListBuilder();
        builder.addSearchModule(ListBundles.screenModulePositionBundle(Screen.SEARCH_ALL, Module.SEARCH_TERMS_RECENT, 0),
                SearchTermsType.RECENT, null);
        builder.addSearchModule(ListBundles.screenModulePositionBundle(Screen.SEARCH_ALL, Module.SEARCH_TERMS_POPULAR, 1),
                SearchTermsType.POPULAR, RemoteConfigManager.INSTANCE.getPopularSearchTerms());
        builder.attachModules();
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_ALL;
    }
}
