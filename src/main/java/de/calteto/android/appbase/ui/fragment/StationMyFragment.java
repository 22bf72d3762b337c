/*
 * Builds the my-stations screen from the module list in
 * screenStateViewModel.getMyStationsScreenState. Each emission that arrives while a view exists
 * replaces the cache and rebuilds the whole screen. populateModules creates a builder, fills it
 * module by module with each module's index as its position, and then attaches the modules.
 * onViewCreated first rebuilds from the cache, if any, and then observes. After each item click,
 * the action-module views are hidden while any favorites module view is visible, and the ad
 * position is then re-checked.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import ads.AdPlacement;
import screenstate.ModuleList;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import app.resources.Drawables;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.player.ModuleListBuilder;
import modules.ModuleInfo;
import app.image.ListBundles;
import app.tracking.Screen;
import app.setup.AppInitializer;
import app.view.state.LoadingView;

import java.util.List;

public final class StationMyFragment extends ContentScreenFragment {

    /**
     * Survives view recreation, so onViewCreated can rebuild the screen before the LiveData emits.
     */
    private ModuleList moduleList = null;

    public static StationMyFragment newInstance() {
        return new StationMyFragment();
    }

    private void populateModule(@NonNull ModuleListBuilder builder,
                                @NonNull Module module,
                                int position) {
        // Not final because the ACTION_MODULE case reassigns it. createActionModuleBundle returns
        // this same bundle with the action spec merged in.
        Bundle bundle = ListBundles.screenModulePositionBundle(Screen.STATION_MY, module, position);
        switch (module) {
            case AD_DISPLAY:
                // The display ad is skipped when billing is connected, so that position stays
                // empty.
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_MY_RADIO.name());
                    builder.addDisplayAd(bundle);
                }
                break;

            case STATIONS_MY_RECENTS:
                ListBundles.listBundleWithDisplayType(bundle, StaticStationListSystemName.LAST_LISTENED_STATIONS, this.getIntegerResource(Plurals.carouselLimit), getString(ResourceIds.recentlyPlayedStations), DisplayType.CAROUSEL);
                builder.addRecommendationsContainer(bundle);
                break;

            case STATIONS_MY_FAVORITES:
                // Favorites are shown as a list capped by favoriteStationsLimit, with a footer
                // text.
                ListBundles.listBundleWithDisplayType(bundle, StaticStationListSystemName.STATIONS_MY_FAVOURITES, this.getIntegerResource(Plurals.favoriteStationsLimit), getString(ResourceIds.favoriteStations), DisplayType.LIST);
                bundle.putString("BUNDLE_KEY_FOOTER_TEXT", getString(ResourceIds.favoriteStationsFooter));
                builder.addStationFavorites(bundle);
                break;

            case ACTION_MODULE:
                // This fragment is registered as the builder's fragment listener before the action
                // module is added.
                builder.setFragmentListener(this);
                bundle = createActionModuleBundle(bundle);
                builder.addActionModule(bundle);
                break;

            case PODCASTS_OF_FAVORITE_STATIONS:
                // Podcasts of favorite stations need only the base bundle.
                builder.addAlternateModuleFragment(bundle);
                break;
        }
    }

    private Bundle createActionModuleBundle(Bundle bundle) {
        final Bundle bundle0 = new Bundle();
        // Each button gets its own Bundle instance, and both open with initial tab 1.
        bundle0.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        final Bundle bundle1 = new Bundle();
        bundle1.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        final Bundle spec = new ActionModuleFragment.Builder("ActionModuleStationMine")
                .setIcon(Drawables.actionModuleStationMineIcon)
                .setText(this.getString(ResourceIds.actionModuleStationMineText))
                .setTextSecondary(this.getString(ResourceIds.actionModuleStationMineTextSecondary))
                .setButton1Text(this.getString(ResourceIds.actionModuleStationMineButton1))
                .setButton1Destination(Strings.actionModuleButton1Destination)
                .setButton1Item(Strings.actionModuleButton1Item)
                .setNavBundle1(bundle0)
                .setButton2Text(this.getString(ResourceIds.actionModuleStationMineButton2))
                .setNavBundle2(bundle1)
                .setButton2Destination(Strings.actionModuleButton2Destination)
                .setButton2Item(Strings.actionModuleButton2Item)
                .build();
        // putAll copies every key from the spec into the position bundle. If a key name appears in
        // both, the spec's value replaces the base value.
        bundle.putAll(spec);
        return bundle;
    }

    // true if any favorites module view is visible
    private boolean hasVisibleFavorites() {
        // An empty list gives false. Otherwise it stops at the first VISIBLE view, and INVISIBLE
        // and GONE views count as hidden.
        final List<View> moduleViews = findModuleViews(Module.STATIONS_MY_FAVORITES);
        if (!moduleViews.isEmpty()) {
            for (final View moduleView : moduleViews) {
                if (moduleView.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onModulesLoaded(ModuleList moduleList) {
        // Unlike the discover screen, every later emission replaces the cache and rebuilds.
        if (moduleList != null && this.getView() != null) {
            this.moduleList = moduleList;
            populateModules(moduleList.getModules());
        }
    }

    private void populateModules(List<Module> modules) {
        final ModuleListBuilder builder = this.createModuleListBuilder();
        // The list index is used as the module position in each bundle.
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            this.populateModule(builder, module, i);
        }
        // Runs once, after every module has been added.
        builder.attachModules();
    }

    /**
     * Example: if one favorites view is visible, every action-module view becomes GONE; if none is
     * visible, they become VISIBLE. With no action-module views nothing changes.
     */
    private void updateActionModuleVisibility() {
        if (this.getView() != null) {
            final List<View> moduleViews = this.findModuleViews(Module.ACTION_MODULE);
            if (!moduleViews.isEmpty()) {
                final boolean hasVisibleFavorites = hasVisibleFavorites();
                for (View moduleView : moduleViews) {
                    moduleView.setVisibility(hasVisibleFavorites ? View.GONE : View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onItemClick(ModuleInfo viewState, LoadingView.ViewMode mode) {
        super.onItemClick(viewState, mode);
        // Visibility is recomputed only after the superclass has handled the click. The ad
        // position check comes last.
        updateActionModuleVisibility();
        ensureCorrectAdPosition(2, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds from the cache first, then observes regardless. A value the LiveData already
        // holds is delivered again to onModulesLoaded.
        if (this.moduleList != null) {
            this.populateModules(this.moduleList.getModules());
        }
        screenStateViewModel.getMyStationsScreenState().observe(
                getViewLifecycleOwner(), (moduleList -> this.onModulesLoaded((ModuleList) moduleList)));
    }

    @Override
    public Screen getListType() {
        return Screen.STATION_MY;
    }
}
