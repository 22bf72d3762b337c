/*
 * Builds the station discover screen from the module list that screenStateViewModel delivers.
 * onViewCreated reuses a cached list if there is one; otherwise it observes the discover screen
 * state. onModulesLoaded accepts only the first non-null list that arrives while a view exists,
 * caches it and passes its modules to setModules, so later emissions are ignored. addModule turns
 * one Module at a given position into builder entries, starting from a screen/module/position
 * bundle made by ListBundles. Ad and sponsored modules are left out when billing is connected, and
 * the prime banner also needs the navigator's approval.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import ads.AdPlacement;
import screenstate.ModuleList;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.TagType;
import app.resources.Plurals;
import app.resources.ResourceIds;
import app.player.ModuleListBuilder;
import app.data.HighlightRepository;
import app.image.ListBundles;
import app.tracking.Screen;
import app.tracking.TrackingButton;
import app.setup.AppInitializer;
import app.ui.ModulesFragment;
import app.ads2.EntryPoint;

public final class StationDiscoverFragment extends ModulesFragment {

    public static final String TAG = "p1";

    /**
     * Kept across view recreation. Once it is set, onViewCreated uses it directly and does not
     * observe again.
     */
    private ModuleList moduleList = null;

    private void onModulesLoaded(ModuleList moduleList) {
        // The this.moduleList == null check means only the first list is accepted. Lists that
        // arrive with no view are dropped and not cached.
        if (moduleList != null && this.moduleList == null && getView() != null) {
            this.moduleList = moduleList;
            setModules(moduleList.getModules());
        }
    }

    public static StationDiscoverFragment newInstance(String appName) {
        final StationDiscoverFragment fragment = new StationDiscoverFragment();
        Bundle arguments = new Bundle();
        // The app name travels as an argument under BUNDLE_KEY_APP_NAME.
        arguments.putString("BUNDLE_KEY_APP_NAME", appName);
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean canShowPrimeBanner() {
        // Both conditions must hold: billing is not connected and the navigator allows the banner
        // for STATION_DISCOVER.
        return !AppInitializer.isBillingConnected() && navigator.showPrimeBanner(EntryPoint.STATION_DISCOVER);
    }

    @Override
    protected void addModule(ModuleListBuilder builder, Module module, int position) {
        // This base bundle carries screen, module and position, and each case below adds its own
        // keys. Modules without a case add nothing.
        final Bundle bundle = ListBundles.screenModulePositionBundle(Screen.STATION_DISCOVER, module, position);
        switch (module) {
            case AD_DISPLAY:
                // When billing is connected the switch falls through to break, so that position
                // gets no entry at all.
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_DISCOVER_RADIO.name());
                    builder.addDisplayAd(bundle);
                }
                break;
            case AD_DISPLAY_BTF:
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_DISCOVER_RADIO_BTF.name());
                    builder.addDisplayAd(bundle);
                }
                break;
            case BANNER_PRIME:
                if (canShowPrimeBanner()) {
                    // The tracking button is stored as its enum ordinal, not its name.
                    bundle.putInt("BUNDLE_KEY_TYPE", TrackingButton.PRIME_BANNER_RADIO.ordinal());
                    builder.addPromoModule(bundle);
                }
                break;
            case BANNER_SPONSORED:
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.SPONSORED_DISCOVER_STATION.name());
                    builder.addSponsoredModule(bundle);
                }
                break;
            case FIREBASE_HIGHLIGHTS:
                // Highlights are limited to the STATION target, passed by enum name.
                bundle.putString("BUNDLE_KEY_HIGHLIGHT_NAME", HighlightRepository.HighlightTarget.STATION.name());
                builder.addContainerHighlights(bundle);
                break;
            case STATIONS_LOCAL:
                // Local stations appear as a carousel capped by the carouselLimit integer
                // resource.
                ListBundles.listBundleWithDisplayType(bundle, StaticStationListSystemName.STATIONS_LOCAL, getIntegerResource(Plurals.carouselLimit), getString(ResourceIds.localStations), DisplayType.CAROUSEL);
                builder.addLocalStations(bundle);
                break;
            case STATIONS_MY_RECENTS:
                // Recently played stations use the last-listened list name but are added as a
                // recommendations container.
                ListBundles.listBundleWithDisplayType(bundle, StaticStationListSystemName.LAST_LISTENED_STATIONS, getIntegerResource(Plurals.carouselLimit), getString(ResourceIds.recentlyPlayedStations), DisplayType.CAROUSEL);
                builder.addRecommendationsContainer(bundle);
                break;
            case STATIONS_RECOMMENDATIONS:
                // Module and screen are passed as enum ordinals, so the reader has to map them
                // back with the same enum order.
                bundle.putInt("BUNDLE_KEY_MODULE", Module.STATIONS_RECOMMENDATIONS.ordinal());
                bundle.putInt("BUNDLE_KEY_SCREEN", Screen.STATION_DISCOVER.ordinal());
                builder.addSearchPlayableList(bundle);
                break;
            case STATIONS_SELECTION_ONBOARDING:
                bundle.putString("BUNDLE_KEY_PLAYABLE_TYPE", PlayableType.STATION.name());
                builder.addMultiListContainer(bundle);
                break;
            case STATIONS_TOP:
                // The title resource is formatted with 100 and the app name, and the item count
                // comes from topStationsLimit.
                ListBundles.listBundle(bundle, StaticStationListSystemName.STATIONS_TOP, getIntegerResource(Plurals.topStationsLimit), getString(ResourceIds.topStations, 100, getAppName()));
                builder.addStationDefaultShortList(bundle);
                break;
            case TAGS_STATION_CITIES:
                // Cities, genres and topics use tagsLimit, while countries and languages use
                // tagsLimitAlternate.
                ListBundles.tagBundle(bundle, TagType.STATION_CITY, getIntegerResource(Plurals.tagsLimit));
                builder.addTagShortList(bundle);
                break;
            case TAGS_STATION_COUNTRIES:
                ListBundles.tagBundle(bundle, TagType.STATION_COUNTRY, getIntegerResource(Plurals.tagsLimitAlternate));
                builder.addTagShortList(bundle);
                break;
            case TAGS_STATION_GENRES:
                ListBundles.tagBundle(bundle, TagType.STATION_GENRE, getIntegerResource(Plurals.tagsLimit));
                builder.addTagShortList(bundle);
                break;
            case TAGS_STATION_LANGUAGES:
                ListBundles.tagBundle(bundle, TagType.STATION_LANGUAGE, getIntegerResource(Plurals.tagsLimitAlternate));
                builder.addTagShortList(bundle);
                break;
            case TAGS_STATION_TOPICS:
                ListBundles.tagBundle(bundle, TagType.STATION_TOPIC, getIntegerResource(Plurals.tagsLimit));
                builder.addTagShortList(bundle);
                break;
            case TEASER_CAROUSEL_AD_FREE_STATIONS:
                // This teaser carousel is shown without its call-to-action.
                bundle.putBoolean("BUNDLE_KEY_SHOW_CTA", false);
                builder.addTeaserCarousel(bundle);
                break;
            case TEASER_CAROUSEL_PODCASTS:
                // The podcast teaser list needs only the base bundle.
                builder.addTeaserCarouselList(bundle);
                break;
        }
    }

    @Override
    protected int getModuleCount() {
        // Fixed at one, no matter how many modules the list holds.
        return 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (moduleList != null) {
            setModules(moduleList.getModules());
        } else {
            // Reached only when nothing is cached yet. Emissions go through onModulesLoaded, which
            // keeps just the first.
            screenStateViewModel.getDiscoverStationScreenState().observe(
                    getViewLifecycleOwner(), ((moduleList) -> this.onModulesLoaded((ModuleList) moduleList)));
        }
    }

    @Override
    public Screen getListType() {
        return Screen.STATION_DISCOVER;
    }
}
