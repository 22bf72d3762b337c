package search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.ListBundles;
import app.player.ModuleListBuilder;
import app.tracking.Screen;
import de.calteto.android.appbase.ui.fragment.ContentScreenFragment;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.screen.Module;
import search.ui.SearchTermsFragment;

/**
 * Content of the search page while nothing is searched: the recent search terms and the popular
 * ones from the remote config. Tapping a term searches for it in the enclosing search page.
 */
public final class SearchTermsScreenFragment extends ContentScreenFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recent terms start empty and follow the stored history; the popular ones are fixed.
        ModuleListBuilder builder = createModuleListBuilder();
        builder.addSearchModule(ListBundles.screenModuleBundle(Screen.SEARCH_ALL, Module.SEARCH_TERMS_RECENT),
                SearchTermsFragment.SearchTermsType.RECENT, null);
        builder.addSearchModule(ListBundles.screenModuleBundle(Screen.SEARCH_ALL, Module.SEARCH_TERMS_POPULAR),
                SearchTermsFragment.SearchTermsType.POPULAR, RemoteConfigManager.INSTANCE.getPopularSearchTerms());
        builder.attachModules();
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_ALL;
    }
}
